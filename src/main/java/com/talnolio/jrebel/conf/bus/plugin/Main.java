/*
 * Command-line entry point that reads plugin info from a given agent jar and either prints it as
 * HTML rows or writes the serialized cache next to that jar, chosen by the outFile system
 * property.
 */
package com.talnolio.jrebel.conf.bus.plugin;

import java.io.File;
import java.util.Collection;

import org.zeroturnaround.jrebel.client.spi.SimpleJRebelClientAdapter;

public class Main {

  public static void main(String[] args) {
    // Both paths in handleGeneratePluginInfoCache end with System.exit, so the usage message below
    // is reached only when the arguments do not match.
    if (args.length >= 2) {
      SimpleJRebelClientAdapter.initIfMissing();
      if ("-generate-plugininfo-cache".equals(args[0])) {
        handleGeneratePluginInfoCache(args[1]);
      }
    }
    System.out.println("Invalid arguments. Use -generate-plugininfo-cache /path/to/jrebel.jar");
    System.exit(1);
  }

  private static void handleGeneratePluginInfoCache(String jrebelJar) {
    try {
      File jarFile = new File(jrebelJar);
      Collection infos = PluginUtil.readAllInfos(jarFile);
      // Setting outFile to System.out or sysout, in any letter case, prints HTML rows; any other
      // value or none writes jrebel.plugininfo into the jar's directory.
      if (System.getProperty(OUT_FILE) != null
          && ("System.out".equalsIgnoreCase(System.getProperty(OUT_FILE)) || "sysout".equalsIgnoreCase(System
              .getProperty(OUT_FILE)))) {
        PluginCache.storeAllInfos(infos);
      } else {
        File outFile = new File(jarFile.getParentFile(), PluginCache.PLUGININFO_FILE);
        PluginCache.storeAllInfos(infos, outFile);
      }
      System.exit(0);
    } catch (Throwable t) {
      System.out.println("Error generating plug-in info cache");
      t.printStackTrace();
      System.exit(2);
    }
  }

  private static final String OUT_FILE = "outFile";
}
