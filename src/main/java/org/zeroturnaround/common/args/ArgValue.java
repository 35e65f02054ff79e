package org.zeroturnaround.common.args;

/**
 * Represents value of an argument. This value may have different format and thus can be converted to and from String.
 * 
 * @see ArgValuePath
 * @see ArgValueString
 */
public abstract class ArgValue {

	public final Object value;

	/**
	 * Null is rejected so subclasses can cast value without checking it. An absent value is a null
	 * ArgValue inside ArgTriple instead.
	 */
	public ArgValue(Object value) {
		if (value == null) {
			throw new IllegalArgumentException("Argument value can not be null");
		}
		this.value = value;
	}

	/**
	 * Represent this value as a String with certain escaping rules. Depends on formatter.
	 */
	abstract public String asString(ArgFormatter formatter);
	
	/**
	 * Parse a String and create the corresponding value instance.
	 */
	abstract public ArgValue fromString(String value);
}
