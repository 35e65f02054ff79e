/*
 * Records which generated bootstrap jar belongs to which JRebel implementation and Java version,
 * in a map file inside the JRebel bootstrap cache directory. The constructor loads the file once
 * into memory, and get and containsKey answer from that copy. Every put rewrites the whole file.
 * Each line has the form version=javaVersion=path, built from BootstrapKey.toString plus the
 * value.
 */
package org.zeroturnaround.jrebel.client.bootstrap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public class BootstrapCache {

  private static final String BOOTSTRAP_MAP_FILE = "bootstrap-cache.map";
  private final JRebel jrebel;
  private final Map<BootstrapKey, String> bootstrapMap;

  public BootstrapCache(JRebel jrebel) {
    super();
    this.jrebel = jrebel;
    this.bootstrapMap = load(jrebel);
  }

  private static Map<BootstrapKey, String> load(JRebel jrebel) {
    File dir = jrebel.getBootstrapCacheDir();
    File mapFile = new File(dir, BOOTSTRAP_MAP_FILE);
    Map<BootstrapKey, String> map = new HashMap<BootstrapKey, String>();
    // A missing file just means an empty cache.
    if (mapFile.exists()) {
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapFile)));
        String line = reader.readLine();
        while (line != null) {
          // Splits into three parts because the key itself holds one '='. For example,
          // v1=j8=/cache/b.jar gives impl v1, java j8 and path /cache/b.jar. A line with fewer
          // parts throws, and the catch below logs it, keeping only the lines read before it.
          String[] keyValue = line.split("=");
          String impl = keyValue[0];
          String java = keyValue[1];
          String value = keyValue[2];
          map.put(new BootstrapKey(impl, java), value);
          line = reader.readLine();
        }
      } catch (Exception e) {
        JRebelClientAdapter.getInstance().error(e);
      } finally {
        IOUtils.closeQuietly(reader);
      }

    }
    return map;
  }

  private static void save(JRebel jrebel, Map<BootstrapKey, String> map) {
    File dir = jrebel.getBootstrapCacheDir();
    File mapFile = new File(dir, BOOTSTRAP_MAP_FILE);
    PrintWriter writer = null;
    try {
      // The directory may not exist yet when the first entry is saved.
      if (!dir.exists()) {
        dir.mkdirs();
      }
      writer = new PrintWriter(mapFile);
      for (Map.Entry<BootstrapKey, String> entry : map.entrySet()) {
        writer.println(entry.getKey() + "=" + entry.getValue());
      }
    } catch (Exception e) {
      JRebelClientAdapter.getInstance().error(e);
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (Exception e) {
        }
      }
    }
  }

  public boolean containsKey(BootstrapKey bootstrapKey) {
    return bootstrapMap.containsKey(bootstrapKey);
  }

  public String get(BootstrapKey bootstrapKey) {
    return bootstrapMap.get(bootstrapKey);
  }

  /**
   * Writes through at once so instances created later see the entry. A failed write is only
   * logged, and the in-memory entry stays.
   */
  public void put(BootstrapKey bootstrapKey, String pathToBootstrap) {
    bootstrapMap.put(bootstrapKey, pathToBootstrap);
    save(jrebel, bootstrapMap);
  }

}
