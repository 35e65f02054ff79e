/*
 * Resolves the bootstrap jar that the given JRebel jar supplies for the running JVM, with no
 * progress reporting, and returns or prints its absolute path.
 */
package org.zeroturnaround.jrebel.client.cli;

import java.io.File;

import org.zeroturnaround.common.jvm.CurrentJVM;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

public class JRebelBootstrapCache {

  public static String getBootstrapJar(String rebelJarPath) {
    SilentOutJRebelClientAdapter.init();

    File rebelJar = new File(rebelJarPath);

    StandaloneJRebel jrebel = new StandaloneJRebel(rebelJar);

    CurrentJVM currentJVM = new CurrentJVM();

    File bootstrapJarFile = jrebel.getBootstrapJarFile(currentJVM, ProgressMonitor.NONE);
    // A null file becomes the literal "N/A", so callers and main always get a printable string.
    return (bootstrapJarFile == null) ? "N/A" : bootstrapJarFile.getAbsolutePath();
  }


  public static void main(String[] args) {
    System.out.print(JRebelBootstrapCache.getBootstrapJar(args[0]));
  }
}
