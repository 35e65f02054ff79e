/*
 * Static helpers for text work: finding a regex match in a list, quoting an argument for a command
 * line, rendering Properties as -D flags, and shortening long strings for display.
 */
package com.talnolio.serversetup.updater.utils;

import com.talnolio.serversetup.investigator.assertions.Assertion;

import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public final class StringUtils {

  private StringUtils() {
  }

  public static int indexOfString(Pattern pat, List lst) {
    return indexOfString(pat, lst, 0);
  }

  /**
   * Returns the first index at or after offset whose element matches the whole pattern, because
   * matches() is used rather than find(). It returns -1 when nothing matches or the offset is past
   * the end. Each element is cast to CharSequence.
   */
  public static int indexOfString(Pattern pat, List lst, int offset) {
    Assertion.notNulls(pat, lst);
    for (int i = offset; i < lst.size(); i++)
      if (pat.matcher((CharSequence) lst.get(i)).matches())
        return i;
    return -1;
  }

  public static String prepareStringForCLI(String src) {
    // Only a space triggers quoting. For example, "my dir" becomes "\"my dir\"", while "mydir"
    // comes back unchanged.
    return src.indexOf(' ') >= 0 ? '\"' + src + '\"' : src;
  }

  public static String propertiesInJavaCLIFormat(Properties properties) {
    String result;
    // A null or empty Properties yields an empty string rather than null.
    if (properties == null || properties.size() == 0) {
      result = "";
    } else {
      StringBuilder buffer = new StringBuilder(properties.size() * 32);

      // propertyNames also enumerates default properties, in the table's own order. For example,
      // a=1 and b=2 give "-Da=1 -Db=2", or the same pair in reverse order.
      java.util.List names = Collections.list(properties.propertyNames());
      for (Object name : names) {
        // The leading check puts a single space between entries and no trailing space after the
        // last one.
        if (buffer.length() > 0) {
          buffer.append(' ');
        }

        buffer.append("-D").append(name).append('=').append(properties.getProperty((String) name));
      }

      result = buffer.toString();
    }
    return result;
  }

  /**
   * Keeps both ends around "....". For example, maxLen 20 and 30 chars give keep = (20-4)/2 = 8, so
   * 8+4+8 = 20 chars. With maxLen 5 or less, keep is not positive and the string comes back
   * unshortened.
   */
  public static String shortStr(int maxLen, String str) {
    String result;
    if (str == null) {
      result = null;
    } else if (str.length() > maxLen) {
      int keep = (maxLen - 4) / 2;
      if (keep > 0) {
        str = str.substring(0, keep) + "...." + str.substring(str.length() - keep);
      }
      result = str;
    } else {
      result = str;
    }
    return result;
  }
}
