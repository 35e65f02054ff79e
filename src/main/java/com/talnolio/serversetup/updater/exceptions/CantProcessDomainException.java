/*
 * Unchecked failure for one domain that carries the domain's root folder along with the message
 * and cause. GlassfishModifier throws it when building domain.xml changes fails.
 */
package com.talnolio.serversetup.updater.exceptions;

import java.io.File;

public class CantProcessDomainException extends ServerUpdaterException {

  private static final long serialVersionUID = -7908965696225873837L;
  /**
   * May be null, because GlassfishModifier passes the domain location, and that is null for a
   * container that has no domains.
   */
  private final File domainRoot;

  public CantProcessDomainException(String message, File domainRoot, Throwable t) {
    super(message, t);
    this.domainRoot = domainRoot;
  }

  public File getDomainRoot() {
    return this.domainRoot;
  }
}
