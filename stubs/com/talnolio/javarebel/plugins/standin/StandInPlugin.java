// Stand-in for a plug-in bundled with the agent: it only describes itself.
package com.talnolio.javarebel.plugins.standin;

import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.Plugin;

public class StandInPlugin implements Plugin {

  public void preinit() {
  }

  public boolean checkDependencies(ClassLoader pluginLoader, ClassResourceSource src) {
    return true;
  }

  public String getId() {
    return "standin";
  }

  public String getName() {
    return "Stand-in plugin";
  }

  public String getDescription() {
    return "<li>Lists itself; reloads nothing.</li>";
  }

  public String getAuthor() {
    return "obnovel";
  }

  public String getWebsite() {
    return null;
  }

  public String getSupportedVersions() {
    return "1.x";
  }

  public String getTestedVersions() {
    return "1.0";
  }
}
