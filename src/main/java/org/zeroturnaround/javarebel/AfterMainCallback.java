package org.zeroturnaround.javarebel;

/**
 * Called after the application's main method has started. Implemented by the agent and its plug-ins; this client only names the type.
 */
public interface AfterMainCallback {
}
