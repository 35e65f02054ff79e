// Stand-in for the agent's main: writes a bootstrap jar made for the JVM that runs it (the JVM's version properties only).
package com.talnolio.javarebel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes jrebel-bootstrap.jar into the folder named by the system property rebel.metadata.path,
 * or, when it is not given, into the folder that holds the agent jar,
 * holding jrebel-bootstrap.properties with this JVM's name, version, info, vendor and os.arch.
 */
public class BootstrapGenerator {

  private static final String[] KEYS = { "java.vm.name", "java.vm.version", "java.vm.info", "java.vm.vendor", "os.arch" };

  public static void main(String[] args) throws IOException, URISyntaxException {
    Properties props = new Properties();
    for (String key : KEYS) {
      props.setProperty(key, System.getProperty(key, ""));
    }
    String path = System.getProperty("rebel.metadata.path");
    File dir = path != null ? new File(path)
        : new File(BootstrapGenerator.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
    dir.mkdirs();
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "jrebel-bootstrap.jar")));
    try {
      zip.putNextEntry(new ZipEntry("jrebel-bootstrap.properties"));
      props.store(zip, null);
      zip.closeEntry();
    } finally {
      zip.close();
    }
  }
}
