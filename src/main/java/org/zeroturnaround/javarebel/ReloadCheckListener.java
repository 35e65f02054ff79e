package org.zeroturnaround.javarebel;

/**
 * Told when a class is checked for reloading. Implemented by the agent and its plug-ins; this client only names the type.
 */
public interface ReloadCheckListener {
}
