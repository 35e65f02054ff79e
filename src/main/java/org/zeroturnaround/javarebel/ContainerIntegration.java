package org.zeroturnaround.javarebel;

/**
 * The entry-point getters describe the main jar, class and arguments; name and version are
 * supplied through setContainerInfo.
 */
public interface ContainerIntegration {

    /**
     * @return the main jar file to execute.
     */
    String getMainJar();

    /**
     * @return the main class to execute.
     */
    String getMainClass();

    /**
     * @return the main class' method arguments.
     */
    String[] getMainMethodArgs();

    /**
     * Returns true if the container's main was called.
     */
    boolean isMainCalled();

    /**
     * Returns name of container.
     */
    String getName();

    /**
     * Returns version of container.
     */
    String getVersion();

    /**
     * Set name and version of container.
     * 
     * @param name
     *          name of container
     * @param version
     *          version of container
     */
    void setContainerInfo(String name, String version);

}
