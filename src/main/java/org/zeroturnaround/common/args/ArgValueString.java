/*
 * Argument value for plain text, rendered through formatValue, which may quote it, and parsed back
 * unchanged.
 */
package org.zeroturnaround.common.args;

/**
 * Represents plain String.
 */
class ArgValueString extends ArgValue {

	public ArgValueString(String value) {
		super(value);
	}

	public String asString(ArgFormatter formatter) {
		return formatter.formatValue((String)value);
	}

	public ArgValue fromString(String value) {
		return new ArgValueString(value);
	}
}
