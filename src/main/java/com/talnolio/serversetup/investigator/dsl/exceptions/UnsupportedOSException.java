package com.talnolio.serversetup.investigator.dsl.exceptions;

/**
 * This exception can be thrown when the currently running OS is not supported.
 *
 */
public class UnsupportedOSException extends ConditionIsFalseException {

	private static final long serialVersionUID = -3241288176051963038L;

	/**
	 * An unsupported OS is treated as one more false condition.
	 */
	public UnsupportedOSException() {
		super();
	}

	public UnsupportedOSException(String message) {
		super(message);
	}
}
