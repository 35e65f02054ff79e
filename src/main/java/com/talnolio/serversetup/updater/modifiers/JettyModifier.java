/*
 * Enables JRebel on Jetty by writing bin/run-jrebel under the container root, built from the
 * Windows or Linux template with the caller's macros. When the script is built, its name and
 * template both follow ctx.getOS().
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

public class JettyModifier extends ScriptBasedModifier {

  @Override
  protected File getScriptFile(Domain domain, OperatingSystem os) {
    String ext = os == OperatingSystem.WINDOWS ? ".bat" : ".sh";
    return new File(domain.containerInfo.getRoot(), "bin/run-jrebel" + ext);
  }

  @Override
  protected ChangedFile createScript(ServerDSLContext ctx, Domain domain, Set<Macros> macroses, ProgressMonitor monitor)
      throws IOException {
    String fileContents = replaceMacroses(
        loadtextResource(ctx.getOS() == OperatingSystem.WINDOWS ? "jetty_windows.txt" : "jetty_linux.txt"), macroses);
    File scriptFile = getScriptFile(domain, ctx.getOS());
    // newOrModification marks an existing script as modified and a missing one as new, and the
    // script is flagged executable.
    return ChangedFile.newOrModification(scriptFile, fileContents, true);

  }

  @Override
  public boolean isVersionSupported(ContainerInfo info) {
    // Accepts versions not before 5 and not after 9.999.999.999.999, which covers 5 through the 9
    // line. For example, 10 is rejected.
    return info.getType() == ServerType.JETTY &&
        !info.getVersion().versionBefore(5) &&
        !info.getVersion().versionAfter(9, 999, 999, 999, 999);
  }

  @Override
  public String toString() {
    return "Jetty Modifier v1.0";
  }
}
