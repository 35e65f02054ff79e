package org.zeroturnaround.javarebel;

import java.io.File;

/**
 * Access integration layer to specific JRebel objects
 */
public interface AgentIntegration {

    /**
     * Check to see if JRebel can provide original byte[] for clases in JRE
     * 
     * @return true if class bytes are cached
     */
    boolean arePublicClassBytesCached();

    /**
     * Returns java.io.File for running JRebel Agent
     * 
     * @return Agent File instance
     */
    File getAgentFile();

    /**
     * Returns original byte[] for classes loaded in JRE (for example java.sql.*)
     * 
     * @param className
     *          to retrieve
     * @return original class bytes
     */
    byte[] getPublicClassBytes(String className);
}
