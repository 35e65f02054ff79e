/*
 * Command-line entry that reads a JRebel jar path from its first argument and prints the
 * installation arguments for the running JVM.
 */
package org.zeroturnaround.jrebel.client.cli;

import java.io.File;

import org.zeroturnaround.common.jvm.CurrentJVM;

public class JRebelArgsGenerator {

  /**
   * @param args [rebel.jar]
   */
  public static void main(String[] args) {
    SilentOutJRebelClientAdapter.init();

    File jrebel = new File(args[0]);

    String results = new StandaloneJRebel(jrebel).getInstallationArgs(new CurrentJVM());

    System.out.print(results);
  }

}
