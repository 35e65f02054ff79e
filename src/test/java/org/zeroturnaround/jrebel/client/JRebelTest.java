/*
 * Each test copies the agent jar with some manifest attributes overridden, or writes user settings
 * into the scratch home. It then compares the whole option string built for the current JVM, order
 * and quoting included.
 */
package org.zeroturnaround.jrebel.client;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.common.jvm.CurrentJVM;
import org.zeroturnaround.jrebel.client.cli.StandaloneJRebel;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;

/**
 * The installation arguments, by the kind of agent jar and the user's settings.
 */
public class JRebelTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void agentsBefore4NeedNoverify() throws Exception {
    // A Specification-Version of 3.6.2 puts -noverify ahead of the quoted -javaagent option.
    File jar = Desktop.agent(home.newFolder("agent"), "Specification-Version", "3.6.2");

    assertEquals("-noverify -javaagent:\"" + jar.getAbsolutePath() + "\"", new StandaloneJRebel(jar).getInstallationArgs(new CurrentJVM()));
  }

  @Test
  public void griffinWithANativeLibraryUsesIt() throws Exception {
    File jar = Desktop.agent(home.newFolder("agent"), "JRebel-Implementation", "Griffin");
    // An empty file under lib beside the jar is enough: with it present the option becomes
    // -agentpath pointing at the library instead of -javaagent.
    File lib = new File(jar.getParentFile(), "lib/libjrebel64.so");
    FileUtils.touch(lib);

    assertEquals("-agentpath:\"" + lib.getAbsolutePath() + "\"", new StandaloneJRebel(jar).getInstallationArgs(new CurrentJVM()));
  }

  @Test
  public void proxySettingsArePassedWhenTheUserAsks() throws Exception {
    File jar = Desktop.agent(home.newFolder("agent"));
    FileUtils.writeStringToFile(new File(home.getRoot(), ".jrebel/jrebel.properties"), "rebel.ide.pass_proxy_settings=true\n", "ISO-8859-1");
    // ScratchHome loaded the configuration before this file existed, so it is reloaded here for
    // the setting to take effect.
    JRebelConfiguration.getDefault().reinit(null);
    System.setProperty("http.proxyHost", "proxy.example");
    System.setProperty("http.proxyPort", "3128");
    try {
      assertEquals("-Dhttp.proxyPort=3128 -Dhttp.proxyHost=proxy.example -javaagent:\"" + jar.getAbsolutePath() + "\"",
          new StandaloneJRebel(jar).getInstallationArgs(new CurrentJVM()));
    } finally {
      // Cleared in finally so the proxy properties do not leak into later tests running in the
      // same JVM.
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
    }
  }
}
