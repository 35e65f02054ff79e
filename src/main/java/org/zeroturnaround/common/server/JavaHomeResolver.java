package org.zeroturnaround.common.server;

import org.zeroturnaround.common.Maybe;

/**
 * The result is a Maybe, so callers check isDefined() before get().
 */
public interface JavaHomeResolver {

  /**
   * Resolves the java used by App Server.
   * @return Java Home directory
   */
  Maybe getJavaHome();

}
