package org.zeroturnaround.javarebel.facelet;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.zeroturnaround.javarebel.LoggerFactory;

/**
 * A utility for dealing with relative facelet paths.
 * 
 */
public class FaceletUtil {
  private static final String DOT = ".";
  private static final String DOT_DOT = "..";
  private static final String SLASH_DOT_SLASH = "/./";
  private static final String SLASH_DOT = "/.";

  /**
   * Returns a new string resulting from replacing the last part of the given
   * <code>path</code> by the given <code>child</code>.
   * If the <code>path</code> doesn't contain "/" then <code>""</code> is prepended to the <code>child</code>.
   * <p>
   * For example, if the original <code>path</code> is "a/b/c" and the <code>child</code> is "d" then the
   * method returns "a/b/d".
   * </p>
   * 
   * @param path original path to be changed
   * @param child the part to replace the last part of the original <code>path</code>
   * @return a new string resulting from replacing the last part of the given
   *         <code>path</code> by the given <code>child</code>
   */
  public static String combine(String path, String child) {
    // Strips trailing separators but keeps a single-character path, so "/" stays "/" and "a/b/"
    // becomes "a/b". For example, combine("/x/y.xhtml", "z.xhtml") gives "/x/z.xhtml".
    while (path.length() > 1 &&
        (path.endsWith("/") || path.endsWith(File.separator))) {
      path = path.substring(0, path.length() - 1);
    }
    // Either separator counts, so backslash paths work too. With no separator the result is just
    // child.
    int idx = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
    return ((idx >= 0) ? path.substring(0, idx + 1) : "") + child;
  }

  /**
   * Converts the provided <tt>path</tt> into a facelet path relative to <tt>origPath</tt>.
   * Only done when <tt>origPath</tt> is absolute and <tt>path</tt> is relative.
   * If path is a valid URL in itself, the method will return the value unmodified.
   * 
   * @param src some resource URL for error reports
   * @param path valid or invalid JSF/Facelet-like path
   * @param origPath original path
   * @return if path was valid or absolute, returns the original path,
   *         otherwise returns the corrected path
   */
  public static String getFaceletPath(URL src, String path, String origPath) {
    // A null origPath returns path unchanged, even when path is null too.
    if (origPath == null)
      return path;
    // Only an absolute origPath combined with a relative path is rewritten. Every other
    // combination returns path unchanged.
    if (origPath.startsWith("/") || origPath.startsWith(File.separator)) {
      if (path != null && !path.startsWith("/") && !path.startsWith(File.separator)) {
        // check if `path` is valid relative to `src` URL
        try {
          // If resolving against src gives back path itself, path already carries a scheme. A null
          // src or a plain relative path throws here and falls through to conversion.
          if (path.equals(new URL(src, path).toString())) {
            return path;
          }
          // or absolute itself?
          if (new URL(path).toString().equals(new URL(src, path).toString())) {
            return path;
          }
        } catch (MalformedURLException e) {
        }
        
        // convert `path` to a path relative to origPath,
        // eliminate . and .. from path
        String resultPath = combine(origPath, path);
        
        // For example, origPath "/a/b/page.xhtml" with path "../c/x.xhtml" combines to
        // "/a/b/../c/x.xhtml", which normalizes to "/a/c/x.xhtml".
        String normalPath = resolveRelativePath(resultPath);
        
        if (LoggerFactory.getInstance().isInfoEnabled()) {
          LoggerFactory.getLogger("FaceltResource").info(
            "Getting facelet path src='" + src + "', path='" + path + "', originalPath='" +
                origPath + "' -> '" + normalPath + "'."
          );
        }
        path = normalPath;
      }
    }
    return path;
  }

  /**
   * Normalizes a path by removing the <tt>.</tt> and <tt>..</tt> tokens.
   * 
   * @param path relative or absolute path of format <code>x/y/z</code>, if path contains the
   *          tokens <tt>/.</tt> or <tt>..</tt> relative to the start or between files, it
   *          is <em>normalized</em> by removing these tokens but preserving the
   *          relativity or absolutness of original string
   * @return normalized path, or the given path unchanged if it contains no such tokens
   */
  public static String resolveRelativePath(String path) {
    // convert to /
    String resultPath = path.replace(File.separatorChar, '/');
    
    // Fast path: without dot segments the original string is returned, backslashes included. Only
    // rewritten paths come back with forward slashes.
    if (!resultPath.startsWith(DOT) &&
        resultPath.indexOf(DOT_DOT) == -1 &&
        resultPath.indexOf(SLASH_DOT_SLASH) == -1 &&
        !resultPath.endsWith(SLASH_DOT)) {
      return path;
    }
    
    // The trailing slash is dropped before tokenizing and restored at the end only when segments
    // remain.
    boolean endsWithSlash = resultPath.endsWith("/");
    if (endsWithSlash) {
      resultPath = resultPath.substring(0, resultPath.length() - 1);
    }
    
    List parts = new ArrayList();
    
    int upLevel = 0;
    // StringTokenizer skips empty tokens, so "a//b" collapses to "a/b".
    for (StringTokenizer st = new StringTokenizer(resultPath, "/"); st.hasMoreTokens();) {
      String part = st.nextToken();
      if (DOT_DOT.equals(part)) {
        // A ".." with nothing to pop is kept as a leading "..", so "a/../../b" gives "../b". An
        // absolute "/../a" stays "/../a" rather than becoming "/a".
        if (parts.isEmpty()) {
          // no static parts so far, start with '../' pairs
          upLevel++;
        } else {
          // remove latest part from parts
          parts.remove(parts.size() - 1);
        }
      } else if (!DOT.equals(part)) {
        // skip '.' segments
        parts.add(part);
      }
    }
    
    // build the path
    StringBuffer sb = new StringBuffer();
    // A leading slash is restored only for absolute input. For example, "./a/./b/" becomes "a/b/".
    boolean leadingSlash = resultPath.startsWith("/");
    for (int i = 0; i < upLevel; i++) {
      if (leadingSlash || sb.length() > 0) {
        sb.append('/');
      }
      sb.append(DOT_DOT);
    }
    for (Iterator it = parts.iterator(); it.hasNext();) {
      String part = (String) it.next();
      if (leadingSlash || sb.length() > 0) {
        sb.append('/');
      }
      sb.append(part);
    }
    if (endsWithSlash && !parts.isEmpty()) {
      sb.append('/');
    }
    LoggerFactory.getLogger("Util").info("Converted '{}' into '{}'", path, sb);
    return sb.toString();
  }
}
