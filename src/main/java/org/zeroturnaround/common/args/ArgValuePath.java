/*
 * Argument value for a single file name, rendered through the formatter's path rules and parsed
 * back unchanged.
 */
package org.zeroturnaround.common.args;

/**
 * Represents a filename.
 */
class ArgValuePath extends ArgValue {

	public ArgValuePath(String filename) {
		super(filename);
	}

	public String asString(ArgFormatter formatter) {
		return formatter.formatPath((String)value);
	}

	public ArgValue fromString(String string) {
		return new ArgValuePath(string);
	}
}
