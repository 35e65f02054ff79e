/*
 * Enables JRebel on Tomcat and TomEE by generating bin/startup-jrebel under the container root
 * from an OS-specific template filled with the caller's macros.
 */
package com.talnolio.serversetup.updater.modifiers;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.OperatingSystem;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.updater.model.Domain;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

public class TomcatModifier extends ScriptBasedModifier {

  @Override
  protected File getScriptFile(Domain domain, OperatingSystem os) {
    String ext = os == OperatingSystem.WINDOWS ? ".bat" : ".sh";
    return new File(domain.containerInfo.getRoot(), "bin/startup-jrebel" + ext);
  }

  @Override
  protected ChangedFile createScript(ServerDSLContext ctx, Domain domain, Set<Macros> macroses, ProgressMonitor monitor)
      throws IOException {
    // The template and script name both follow ctx.getOS(), so a Windows target gets
    // tomcat_windows.txt written to startup-jrebel.bat.
    String fileContents = replaceMacroses(
        loadtextResource(ctx.getOS() == OperatingSystem.WINDOWS ? "tomcat_windows.txt" : "tomcat_linux.txt"), macroses);
    File scriptFile = getScriptFile(domain, ctx.getOS());
    return ChangedFile.newOrModification(scriptFile, fileContents, true);
  }

  @Override
  public boolean isVersionSupported(ContainerInfo info) {
    // && binds tighter than ||, so this accepts Tomcat not before 4 and before 9, or any TomEE
    // regardless of version. For example, Tomcat 9 is rejected and TomEE 1 is accepted.
    return info.getType() == ServerType.TOMCAT &&
        !info.getVersion().versionBefore(4) &&
        info.getVersion().versionBefore(9)
        ||
        info.getType() == ServerType.TOMEE;

  }

  @Override
  public String toString() {
    return "Tomcat WS Modifier v1.0";
  }
}
