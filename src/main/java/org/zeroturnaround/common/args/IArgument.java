package org.zeroturnaround.common.args;

/**
 * One command-line argument: it renders itself, recognises its own text and parses that text
 * back.
 */
public interface IArgument {

  String asString(ArgFormatter formatter);

  /**
   * Parses a matching argument text back into an argument of this kind; null when it does not
   * match.
   */
  IArgument fromString(String string);

  boolean matches(String string);

}
