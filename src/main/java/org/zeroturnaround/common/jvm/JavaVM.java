package org.zeroturnaround.common.jvm;

/**
 * <p>
 * Common minimal JVM interface.
 * </p>
 * 
 */
public interface JavaVM {

  /**
   * <p>
   * Evaluates the detailed version description of a JVM.
   * </p>
   * 
   * @return String consisting of all version specifics
   */
  public String getDetailedVersion();

  /**
   * <p>
   * Evaluates the &quot;java.version&quot; system property via the java
   * executable.
   * </p>
   * 
   * @return java.version of this JVM
   */
  public String getJavaVersion();

  /**
   * <p>
   * Checks if this is an IBM JVM.
   * </p>
   * 
   * @return true for IBM
   */
  public boolean isIBM();

  /**
   * <p>
   * Checks if the JVM is at least Java 5 or later.
   * </p>
   * 
   * @return true if Java 5 or later
   */
  public boolean isJava5OrLater();

  /**
   * <p>
   * Evaluates a lastModified() of the JVM, so that a cached instance can be
   * replaced when the JVM changed.
   * </p>
   * 
   * @return lastModified() of the java executable, 0 if it couldn't be read,
   *         or Long.MAX_VALUE for the running JVM
   */
  public long lastModified();

  /**
   * <p>
   * Checks if the JVM is at least Java 6 or later.
   * </p>
   * 
   * @return true if Java 6 or later
   */
  public boolean isJava6OrLater();

  /**
   * Estimates if Java has to be bootstrapped at Rebel startup.
   */
  public boolean needsRebelBootstrap();

  /**
   * <p>
   * Accessor for the path to the java executable.
   * </p>
   * 
   * @return full path to the java executable under this VM
   */
  public String pathToJavaExe();

}
