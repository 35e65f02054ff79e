package com.talnolio.serversetup.investigator.dsl.exceptions;

/**
 * This exception signals that a searched for string was not found.
 *
 */
public class StringNotFoundException extends ConditionIsFalseException {
	/**
	 * This is not a NotFoundException, so catching NotFoundException does not catch it.
	 */
	private static final long serialVersionUID = -2992117140836437589L;

	/**
	 * Default constructor.
	 */
	public StringNotFoundException() {
		super();
	}

	/**
	 * Creates this exception with a message.
	 * @param message
	 */
	public StringNotFoundException(String message) {
		super(message);
	}
}
