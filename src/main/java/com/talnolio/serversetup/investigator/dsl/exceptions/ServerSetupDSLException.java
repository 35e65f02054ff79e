package com.talnolio.serversetup.investigator.dsl.exceptions;

/**
 * Abstract class for all exceptions related to the script language.
 *
 */
public abstract class ServerSetupDSLException extends RuntimeException {
	/**
	 * It extends RuntimeException, so DSL code can throw it and its subclasses undeclared. Being
	 * abstract, it is only thrown as a subclass.
	 */
	private static final long serialVersionUID = 6068504731540082645L;

	/**
	 * Default constructor.
	 */
	public ServerSetupDSLException() {
		super();
	}

	/**
	 * Creates this exception with a message.
	 * @param message 
	 */
	public ServerSetupDSLException(String message) {
		super(message);
	}

	/**
	 * Creates this exception with a message and a cause.
	 * @param message 
	 * @param cause 
	 */
	public ServerSetupDSLException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates this exception with a cause.
	 * @param cause 
	 */
	public ServerSetupDSLException(Throwable cause) {
		super(cause);
	}

}
