/*
 * Builds a per-domain start script file for Weblogic. It loads an OS-specific text template, fills
 * in the given macros, and proposes the result as a new or changed file in the domain's bin
 * directory. createScript reuses getScriptFile, so the template choice and the file suffix always
 * follow the same OS test. Only Weblogic containers at version 9 or later are accepted.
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

/**
 * Apply modifications to Weblogic domains.
 */
public class WeblogicModifier extends ScriptBasedModifier {

  @Override
  protected ChangedFile createScript(ServerDSLContext ctx, Domain domain, Set macros, ProgressMonitor monitor) throws IOException {
    // Only WINDOWS selects the Windows template; every other OS, including an unknown one, gets
    // the Linux template.
    String script = loadtextResource((OperatingSystem.WINDOWS == ctx.getOS() ? "weblogic_windows.txt" : "weblogic_linux.txt"));
    script = replaceMacroses(script, macros);
    return ChangedFile.newOrModification(getScriptFile(domain, ctx.getOS()), script, true);
  }

  @Override
  protected File getScriptFile(Domain domain, OperatingSystem os) {
    String suffix = OperatingSystem.WINDOWS == os ? ".bat" : ".sh";
    // For example, Windows gives <domain>/bin/startWebLogic-jrebel.bat, and Linux gives
    // <domain>/bin/startWebLogic-jrebel.sh.
    return new File(domain.location, "bin/startWebLogic-jrebel" + suffix);
  }
  
  @Override
  public boolean isVersionSupported(ContainerInfo containerInfo) {
    boolean result = true;
    if (containerInfo.getType() == ServerType.WEBLOGIC) {
      // Both a Weblogic version below 9 and any non-Weblogic container type end up as false.
      if(containerInfo.getVersion().versionBefore(9)) {
        result = false;
      }
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public String toString() {
    return "Weblogic Modifier v1.0";
  }
}
