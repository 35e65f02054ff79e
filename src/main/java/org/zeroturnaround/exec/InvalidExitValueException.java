/*
 * Unchecked exception that keeps the process result whose exit value was not allowed, so a catcher
 * can read both the exit value and the full result.
 */
package org.zeroturnaround.exec;

import java.util.Collection;

/**
 * Raised when command execution returned an unexpected exit value.
 */
public class InvalidExitValueException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  private final ProcessResult result;

  public InvalidExitValueException(ProcessResult result, Collection allowedExitValues) {
    // The message shows the allowed values through the collection's string form.
    super("Unexpected exit value: " + result.exitValue() + ", allowed exit values: " + allowedExitValues);
    this.result = result;
  }

  public int exitValue() {
    return result.exitValue();
  }

  public ProcessResult result() {
    return result;
  }
}
