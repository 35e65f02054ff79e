/*
 * Holds a plugin file with its enabled flag and, once initializeFromFile has read it, the plugin
 * metadata parsed from that file. Until a read succeeds, info stays null and getLabel falls back
 * to the file name. When info is present, getLabel prefers the plugin name, then the id.
 */
package org.zeroturnaround.jrebel.client.config;

import com.talnolio.jrebel.conf.bus.plugin.PluginInfo;
import com.talnolio.jrebel.conf.bus.plugin.PluginUtil;

import java.io.File;
import java.io.FileInputStream;

import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;
import org.zeroturnaround.jrebel.client.util.IOUtil;

public class CustomPlugin {

  public PluginInfo info;

  public File file;

  public boolean enabled;

  public CustomPlugin(File file, boolean enabled) {
    this.file = file;
    this.enabled = enabled;
  }

  public PluginInfo getInfo() {
    return info;
  }

  /**
   * Get label representing this plugin. Tries plugin name, display id, finally file name.
   * @return plugin label.
   */
  public String getLabel() {
    if (info != null) {
      String name = info.getName();
      String displayId = info.getId();
      if (name != null) {
        return name;
      } else if (displayId != null) {
        return displayId;
      }
    }
    return file.getName();
  }

  public boolean initializeFromFile() {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      info = PluginUtil.readInfo(fis, file.getName());
      // Returns false when the parser yields no info; any exception is reported to the client
      // adapter and also ends in false.
      return info != null;
    } catch (Exception e) {
      JRebelClientAdapter.getInstance().error(e);
    } finally {
      IOUtil.silentClosing(fis);
    }
    return false;
  }
}
