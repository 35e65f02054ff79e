/*
 * Enables or disables JRebel on a GlassFish domain by rewriting the JVM arguments in the domain's
 * config/domain.xml. The arguments come from the JRebel client for the domain's chosen JVM, plus
 * the caller's properties when enabling. GlassFishXmlArgStore renders the updated document as a
 * preview, which becomes a single in-place ChangedFile.
 */
package com.talnolio.serversetup.updater.modifiers;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.investigator.dsl.exceptions.NotFoundException;
import com.talnolio.serversetup.updater.exceptions.CantProcessDomainException;
import com.talnolio.serversetup.updater.model.Domain;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.store.GlassFishXmlArgStore;
import org.zeroturnaround.common.jvm.JavaVM;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

public class GlassfishModifier extends AbstractModifier {

  /**
   * Throws NotFoundException when the file is missing, so both public methods fail before any
   * JRebel work.
   */
  private File getDomainXml(File location) {
    File domainXml = new File(location, "config/domain.xml");
    if (!domainXml.exists()) throw new NotFoundException("Can't find file [" + domainXml + "]");
    return domainXml;
  }

  @Override
  public boolean isJRebelEnabled(Domain domain, JRebel rebel) {
    File domainXml = getDomainXml(domain.location);
    return rebel.isEnabledIn(new GlassFishXmlArgStore(domainXml));
  }

  @Override
  public boolean isVersionSupported(ContainerInfo info) {
    // Accepts only GlassFish whose version is not before 3 yet before 5 by versionBefore. For
    // example, 3.1 and 4.0 pass, while 2.1 and 5.0 fail.
    return info.getType() == ServerType.GLASSFISH && !info.getVersion().versionBefore(3) && info.getVersion()
        .versionBefore(5);
  }

  @Override
  public List<ChangedFile> setJRebelEnabled(
      ServerDSLContext ctx, Domain domain, JRebel rebel, boolean shouldEnable, Properties props, ProgressMonitor monitor) {
    File domainXml = getDomainXml(domain.location);
    // The domain.xml lookup and the JVM choice happen outside the try, so their errors are not
    // wrapped in CantProcessDomainException.
    JavaVM javaVM = domain.getSelectedJavaOrFallback();
    GlassFishXmlArgStore store = new GlassFishXmlArgStore(domainXml);
    try {
      ArgChanges args = shouldEnable ? rebel.getInstallationArguments(javaVM, monitor) : rebel
          .getUndoInstallationArguments();
      // Properties are added only when enabling; undoing uses the client's undo arguments alone.
      if (shouldEnable) {
        args.merge(asArgChanges(props));
      }
      String preview = store.preview(args);
      // Using the same file as source and destination makes this a modification, and the file is
      // not marked executable.
      return Collections.singletonList(new ChangedFile(domainXml, domainXml, preview, false));
    } catch (Exception e) {
      // Any failure while building the arguments or the preview is reported with the domain
      // location attached.
      throw new CantProcessDomainException("Error changing jvm arguments", domain.location, e);
    }
  }

  @Override
  public String toString() {
    return "Glassfish Modifier v1.0";
  }
}
