/*
 * Defines the unchecked exception used for processing failures, carrying a message and optionally
 * an underlying cause.
 */
package com.talnolio.serversetup.cli.exceptions;

public class ProcessorException extends RuntimeException {

    private static final long serialVersionUID = -2595088586216172929L;

    public ProcessorException(String message) {
        super(message);
    }

    public ProcessorException(String message, Throwable cause) {
        super(message, cause);
    }
}
