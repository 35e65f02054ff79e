/*
 * Abstract unchecked base for updater errors. Its four constructors only forward a message and
 * cause to RuntimeException, so each subclass decides what extra data it carries.
 */
package com.talnolio.serversetup.updater.exceptions;

public abstract class ServerUpdaterException extends RuntimeException {

  private static final long serialVersionUID = 14851043059149328L;

  public ServerUpdaterException() {
    super();
  }

  public ServerUpdaterException(String message) {
    super(message);
  }

  public ServerUpdaterException(String message, Throwable cause) {
    super(message, cause);
  }

  public ServerUpdaterException(Throwable cause) {
    super(cause);
  }
}
