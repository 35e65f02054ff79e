/*
 * Rewrites a path so that directory names are replaced by Windows short names. Each short name is
 * found by running dir /X on the parent directory and matching its listing. getShortFilenamePath
 * walks from the leaf upward, putting each processed name in front of the result, and finally
 * prepends the root. ifWindowsReplaceSpacesWithShortNames applies this only on Windows; on any
 * error it logs through the client adapter and returns the input unchanged.
 */
package org.zeroturnaround.jrebel.client.util;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zeroturnaround.common.exec.SafeExec;
import org.zeroturnaround.jrebel.client.common.EnvironmentUtil;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public final class ShortFilenameUtil {

  private static final Pattern dirPattern = Pattern.compile("<(.+)>");

  protected static String findShortDirName(String name, String[] dirXOutput) {
    String result = name;
    Matcher m;
    for (String line : dirXOutput) {
      m = dirPattern.matcher(line);
      if (m.find()) {
        // The text after the bracketed entry type, such as <DIR>, is split once into a short name
        // and a long name. With no short name the single field serves as both, so the name maps to
        // itself.
        line = line.substring(m.end(0));
        line = line.replaceAll(" +", " ").trim();
        String shortAndLong[] = line.split(" ", 2);
        // The comparison ignores case. If no line matches, the name comes back unchanged.
        if (shortAndLong[shortAndLong.length - 1].equalsIgnoreCase(result)) {
          result = shortAndLong[0];
          break;
        }
      }
    }
    return result;
  }

  public static String getShortFilenamePath(File filename, boolean shortPart) throws IOException {
    return getShortFilenamePath(filename, shortPart, null);
  }

  private static String getShortFilenamePath(File filename, boolean shortPart, String path) throws IOException {
    while (filename.getParent() != null) {
      String name = filename.getName();
      String parent = filename.getParent();
      // Only the leaf, when it is a file, keeps its long name without a lookup; directories go
      // through the later branches.
      if (path == null && filename.isFile()) {
        path = name;
        filename = new File(parent);
      } else if (shortPart && !name.contains(" ")) {
        // Here shortPart is set and the name has no space, so it is kept as is; only names with
        // spaces, or all names when shortPart is false, cost a dir call.
        if (path == null) {
          path = name;
        } else {
          path = name + File.separator + path;
        }
        filename = new File(parent);
      } else {
        name = parseDirX(parent, name);
        if (path == null) {
          path = name;
        } else {
          path = name + File.separator + path;
        }
        filename = new File(parent);
      }
    }
    String top = filename.toString();
    if (path == null) {
      path = top;
    } else if (top.endsWith(File.separator) || top.endsWith(":")) {
      // A root such as C:\ or a bare C: already ends in a separator or colon, so nothing is
      // inserted: top C:\ and path dir\a.txt give C:\dir\a.txt.
      path = top + path;
    } else {
      path = top + File.separator + path;
    }

    return path;
  }

  /**
   * On windows replaces the directory names containing spaces with their
   * short dos names. On non windows we will just return the string as it is.
   * If there is an error returns the original string.
   */
  public static String ifWindowsReplaceSpacesWithShortNames(String filenameStr) {
    if (EnvironmentUtil.isWindows()) {
      try {
        File tempFile = new File(filenameStr);
        filenameStr = getShortFilenamePath(tempFile, true);
      } catch (Exception e) {
        JRebelClientAdapter.getInstance().error("Couldn't replace path names with short names in '" + filenameStr + "': " + e.getMessage());
      }
    }
    return filenameStr;
  }

  private static String parseDirX(String filename, String name) throws IOException {
    return findShortDirName(name, SafeExec.execute("cmd", "/C", "dir", "/X", filename).output.split("\n"));
  }
}
