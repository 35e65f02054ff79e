/*
 * Works out how to switch JRebel on or off for a WebSphere domain by editing the JVM arguments
 * stored in the domain's server.xml. isJRebelEnabled reads that file through an arg store.
 * setJRebelEnabled gathers the install or undo argument changes and adjusts the class-sharing
 * flag. When enabling, it also adds the given properties. It then only previews the new content
 * and returns it as a single ChangedFile, so nothing is written here. Both methods first look up
 * server.xml and fail with NotFoundException when it is absent.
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
import org.zeroturnaround.common.args.store.WebSphereXmlArgStore;
import org.zeroturnaround.common.jvm.JavaVM;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.args.RebelArgs;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

/**
 * Apply modifications to Websphere domains
 */
public class WebsphereModifier extends AbstractModifier {

  /**
   * server.xml must sit directly inside the domain directory. This lookup runs before the try
   * block in setJRebelEnabled, so its NotFoundException is not wrapped in
   * CantProcessDomainException.
   */
  private File getServerXmlFile(File domain) {
    File serverXml = new File(domain, "server.xml");
    if (!serverXml.exists())
      throw new NotFoundException("Can't find file [" + serverXml + "]");
    return serverXml;
  }

  @Override
  public boolean isJRebelEnabled(Domain domain, JRebel jrebelAgent) {
    File serverXml = getServerXmlFile(domain.location);
    return jrebelAgent.isEnabledIn(new WebSphereXmlArgStore(serverXml));
  }

  @Override
  public List setJRebelEnabled(ServerDSLContext ctx, Domain domain, JRebel jrebelAgent, boolean enable, Properties properties, ProgressMonitor monitor) {
    File serverXml = getServerXmlFile(domain.location);
    JavaVM vm = domain.getSelectedJavaOrFallback();
    WebSphereXmlArgStore argStore = new WebSphereXmlArgStore(serverXml);
    try {
      ArgChanges changes;
      if (enable) {
        changes = jrebelAgent.getInstallationArguments(vm, monitor);
      } else {
        changes = jrebelAgent.getUndoInstallationArguments();
      }
      // For example, enabling on an IBM JVM with WebSphere 6.1 or later adds SHARECLASSES_NONE.
      // Disabling, a non-IBM JVM, or a version before 6.1 removes that flag instead.
      if (enable && vm.isIBM() && !domain.containerInfo.getVersion().versionBefore(6, 1)) {
        changes.add(RebelArgs.SHARECLASSES_NONE);
      } else {
        changes.remove(RebelArgs.SHARECLASSES_NONE);
      }
      if (enable) {
        // The properties are added only when enabling; the undo path ignores them.
        changes.merge(asArgChanges(properties));
      }
      // preview renders the changed server.xml text without saving it. The returned change uses
      // the same file as both source and target.
      String content = argStore.preview(changes);
      return Collections.singletonList(new ChangedFile(serverXml, serverXml, content, false));
    } catch (Exception e) {
      // Any failure from computing, merging or previewing the changes is rethrown with the domain
      // location attached.
      throw new CantProcessDomainException("Error changing jvm arguments", domain.location, e);
    }
  }

  @Override
  public boolean isVersionSupported(ContainerInfo containerInfo) {
    // A null containerInfo gives false. There is no version check, so any WAS version is accepted.
    return containerInfo != null && containerInfo.getType() == ServerType.WAS;
  }

  @Override
  public String toString() {
    return "Websphere AS Modifier v1.0";
  }
}
