package org.zeroturnaround.javarebel;

/**
 * Processes the bytecode of a class as it is loaded. Implemented by the agent and its plug-ins; this client only names the type.
 */
public interface ClassBytecodeProcessor {
}
