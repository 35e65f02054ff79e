/*
 * Reads one main-section attribute from a JAR's manifest, opening and closing the JAR on each
 * lookup. An unreadable file, a missing manifest or an absent attribute each yields null instead
 * of an exception, and the version helper turns a null or blank result into Version.EMPTY.
 */
package org.zeroturnaround.jrebel.client.util;

import java.io.File;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.zeroturnaround.common.Version;

public class JarUtil {

  /**
   * Custom manifest attribute, looked up in the same way as the standard title and version names.
   */
  private static final Attributes.Name JREBEL_IMPLEMENTATION = new Attributes.Name("JRebel-Implementation");

  public static String getJRebelImplementation(File file) {
    return getJarManifestEntry(file, JREBEL_IMPLEMENTATION);
  }

  public static String getJarImplementationTitle(File file) {
    return getJarManifestEntry(file, Attributes.Name.IMPLEMENTATION_TITLE);
  }

  public static String getJarSpecificationTitle(File file) {
    return getJarManifestEntry(file, Attributes.Name.SPECIFICATION_TITLE);
  }

  public static Version getJarSpecificationVersion(File file) {
    String versionString = getJarSpecificationVersionString(file);
    // A null or whitespace-only string is not parsed and maps to Version.EMPTY.
    if (versionString != null && !"".equals(versionString.trim())) {
      return new Version(versionString);
    } else {
      return Version.EMPTY;
    }
  }

  public static String getJarSpecificationVersionString(File file) {
    return getJarManifestEntry(file, Attributes.Name.SPECIFICATION_VERSION);
  }

  public static String getJarImplementationVersionString(File file) {
    return getJarManifestEntry(file, Attributes.Name.IMPLEMENTATION_VERSION);
  }

  private static String getJarManifestEntry(File file, Attributes.Name name) {
    String value = null;
    JarFile jarFile = null;
    try {
      jarFile = new JarFile(file);
      Manifest manifest = jarFile.getManifest();
      value = manifest.getMainAttributes().getValue(name);
    } catch (Exception ex) {
      // ignore
    } finally {
      // Closing in finally releases the file even when the lookup fails. A close error is ignored,
      // and any value already read is still returned.
      if (jarFile != null) {
        try {
          jarFile.close();
        } catch (IOException e) {
        }
      }
    }

    return value;
  }
}
