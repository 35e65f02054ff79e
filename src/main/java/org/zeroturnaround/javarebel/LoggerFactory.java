package org.zeroturnaround.javarebel;

import org.slf4j.Logger;

/**
 * Loggers of the SDK helpers, handed on to slf4j.
 */
public class LoggerFactory {

  public static Logger getInstance() {
    return org.slf4j.LoggerFactory.getLogger("org.zeroturnaround.javarebel");
  }

  public static Logger getLogger(String name) {
    return org.slf4j.LoggerFactory.getLogger(name);
  }

}
