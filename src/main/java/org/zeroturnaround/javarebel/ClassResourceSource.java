package org.zeroturnaround.javarebel;

/**
 * Finds the class files of a class loader. Implemented by the agent and its plug-ins; this client only names the type.
 */
public interface ClassResourceSource {
}
