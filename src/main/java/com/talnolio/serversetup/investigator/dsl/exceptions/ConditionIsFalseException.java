package com.talnolio.serversetup.investigator.dsl.exceptions;

/**
 * This exception means that a condition inside server setup has not been set true.
 *
 */
public class ConditionIsFalseException extends ServerSetupDSLException {
	/**
	 * NotFoundException, StringNotFoundException and UnsupportedOSException extend this, so
	 * catching it also catches those three.
	 */
	private static final long serialVersionUID = -7340887194747025444L;

	/**
	 * Default constructor
	 */
	public ConditionIsFalseException() {
		super();
	}

	/**
	 * Creates an exception with a message
	 * @param message
	 */
	public ConditionIsFalseException(String message) {
		super(message);
	}

	/**
	 * Creates an exception with a message and the cause.
	 * @param message
	 * @param cause 
	 */
	public ConditionIsFalseException(String message, Throwable cause) {
		super(message, cause);
	}
}
