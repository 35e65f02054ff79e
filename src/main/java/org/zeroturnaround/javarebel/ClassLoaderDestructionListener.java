package org.zeroturnaround.javarebel;

/**
 * Told when a class loader is given up. Implemented by the agent and its plug-ins; this client only names the type.
 */
public interface ClassLoaderDestructionListener {
}
