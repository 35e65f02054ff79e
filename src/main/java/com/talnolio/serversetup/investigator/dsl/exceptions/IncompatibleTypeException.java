package com.talnolio.serversetup.investigator.dsl.exceptions;

/**
 * This exception is thrown when you ask a value with an incompatible type.
 * E.g. script has returned a date but someone asks it as an integer.
 */
public class IncompatibleTypeException extends ServerSetupDSLException {
	/**
	 * Keep this value fixed; changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 8238919329944474560L;

	/**
	 * Default constructor
	 */
	public IncompatibleTypeException() {
		super();
	}

	/**
	 * Creates this exception with a message.
	 * @param message 
	 */
	public IncompatibleTypeException(String message) {
		super(message);
	}

	/**
	 * Creates this exception with a message and a cause.
	 * @param message 
	 * @param cause 
	 */
	public IncompatibleTypeException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates this exception with a cause.
	 * @param cause 
	 */
	public IncompatibleTypeException(Throwable cause) {
		// With only a cause, Throwable uses the cause's toString as the message.
		super(cause);
	}
}
