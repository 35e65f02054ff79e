package com.talnolio.serversetup.investigator.dsl.exceptions;

/**
 * This exception signals that something has not been found.
 *
 */
public class NotFoundException extends ConditionIsFalseException {
	/**
	 * Being a ConditionIsFalseException, this is caught by any handler for false conditions.
	 */
	private static final long serialVersionUID = -3407074605642512057L;

	/**
	 * Default constructor.
	 */
	public NotFoundException() {
		super();
	}

	/**
	 * Creates this exception with a message.
	 * @param message
	 */
	public NotFoundException(String message) {
		super(message);
	}
}
