/*
 * JRebel subclass for command-line tools: getInstallationArgs asks the parent for a JVM's
 * installation arguments with no progress reporting and renders them as one string through
 * StringArgStore.preview.
 */
package org.zeroturnaround.jrebel.client.cli;

import java.io.File;

import org.zeroturnaround.common.args.store.StringArgStore;
import org.zeroturnaround.common.jvm.JavaVM;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

public class StandaloneJRebel extends JRebel {

  public StandaloneJRebel(File rebelJar) {
    super(rebelJar);
  }

  public String getInstallationArgs(JavaVM javaVM) {
    return new StringArgStore("").preview(super.getInstallationArgs(javaVM, ProgressMonitor.NONE));
  }
}
