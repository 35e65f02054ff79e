package org.zeroturnaround.common.args.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a line of JVM arguments into single arguments, the way a shell does: whitespace outside
 * quotes separates them, and the quotes themselves are not part of the values.
 */
public class ArgsParser {

  /**
   * The arguments of one line and the whitespace to put between arguments inserted into it.
   */
  public static class ParsedArgs {

    /**
     * List of ArgWithWhitespace, in the order of the line.
     */
    public final List args = new ArrayList();

    public String separator = " ";
  }

  /**
   * One argument: its value without quoting, and the range of the original line that holds it
   * together with the whitespace after it, so that deleting the range leaves no double blanks.
   */
  public static class ArgWithWhitespace {

    public final String value;

    public final int start;

    public final int end;

    public ArgWithWhitespace(String value, int start, int end) {
      this.value = value;
      this.start = start;
      this.end = end;
    }

    public String toString() {
      return value;
    }
  }

  /**
   * Double quotes always quote; with replaceSingleQuotes single quotes quote too. Inside double
   * quotes \" stands for a quote, as ArgFormatter.formatValue writes it; other backslashes are kept
   * (Windows paths).
   */
  public static ParsedArgs parse(String original, boolean replaceSingleQuotes) {
    ParsedArgs result = new ParsedArgs();
    int len = original.length();
    int i = 0;
    while (i < len && Character.isWhitespace(original.charAt(i))) {
      i++;
    }
    while (i < len) {
      int start = i;
      StringBuilder value = new StringBuilder();
      char quote = 0;
      while (i < len && (quote != 0 || !Character.isWhitespace(original.charAt(i)))) {
        char c = original.charAt(i);
        if (quote == 0 && (c == '"' || (c == '\'' && replaceSingleQuotes))) {
          quote = c;
        } else if (quote != 0 && c == quote) {
          quote = 0;
        } else if (quote == '"' && c == '\\' && i + 1 < len && original.charAt(i + 1) == '"') {
          value.append('"');
          i++;
        } else {
          value.append(c);
        }
        i++;
      }
      int afterArg = i;
      while (i < len && Character.isWhitespace(original.charAt(i))) {
        i++;
      }
      // The whitespace between the first two arguments is used for insertions.
      if (result.args.size() == 0 && i < len && i > afterArg) {
        result.separator = original.substring(afterArg, i);
      }
      result.args.add(new ArgWithWhitespace(value.toString(), start, i));
    }
    return result;
  }

  /**
   * Removes the double quotes around a value and the escaping of quotes inside it. Null stays
   * null; a value that is not quoted is returned as it is.
   */
  public static String unquote(String value) {
    if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
      return value.substring(1, value.length() - 1).replace("\\\"", "\"");
    }
    return value;
  }

}
