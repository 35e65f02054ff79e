/*
 * Enables JRebel on JBoss by generating a launcher script in the server's bin folder from a text
 * template chosen by major version and operating system. Versions before 7 use one template and
 * script name, and later versions use another.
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

public class JBossModifier extends ScriptBasedModifier {

  private String getResourceForVersionAndOS(ServerDSLContext ctx, ContainerInfo info) {
    StringBuilder sb = new StringBuilder("jboss_");
    // Example: version 6 on Linux gives jboss_456_linux.txt, and version 7 on Windows gives
    // jboss_7_windows.txt.
    sb.append(info.getVersion().versionBefore(7) ? "456" : "7");
    sb.append(ctx.getOS() == OperatingSystem.WINDOWS ? "_windows.txt" : "_linux.txt");
    return sb.toString();
  }

  @Override
  protected File getScriptFile(Domain domain, OperatingSystem os) {
    String name = (domain.containerInfo.getVersion().versionBefore(7) ? "run-jrebel" : "standalone-jrebel");
    // Windows uses .bat before version 7 and .cmd from 7 on, and other systems always use .sh. For
    // example, version 7 on Windows gives bin/standalone-jrebel.cmd under the container root.
    String ext = os == OperatingSystem.WINDOWS ? (domain.containerInfo.getVersion().versionBefore(7) ? ".bat" : ".cmd") : ".sh";
    return new File(domain.containerInfo.getRoot(), "bin/" + name + ext);
  }

  @Override
  protected ChangedFile createScript(ServerDSLContext ctx, Domain domain, Set<Macros> macroses, ProgressMonitor monitor)
      throws IOException {
    // The template is chosen by ctx.getOS(), matching the script name, and is filled with the
    // macros the caller passes in.
    String fileContents = replaceMacroses(loadtextResource(getResourceForVersionAndOS(ctx, domain.containerInfo)),
        macroses);
    File scriptFile = getScriptFile(domain, ctx.getOS());
    return ChangedFile.newOrModification(scriptFile, fileContents, true);
  }

  @Override
  public boolean isVersionSupported(ContainerInfo info) {
    // Any JBoss that is not before version 4 is accepted, with no upper bound.
    return info.getType() == ServerType.JBOSS && !info.getVersion().versionBefore(4);
  }

  @Override
  public String toString() {
    return "JBoss AS Modifier v1.0";
  }
}
