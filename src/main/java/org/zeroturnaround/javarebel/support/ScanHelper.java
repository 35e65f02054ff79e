package org.zeroturnaround.javarebel.support;

/**
 * Scans a package of a class loader. Implemented by the agent; this client only names the type.
 */
public interface ScanHelper {
}
