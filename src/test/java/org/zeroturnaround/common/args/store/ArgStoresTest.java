/*
 * Exercises four argument stores: a plain command line string, a domain.xml, a server.xml
 * attribute and a jvm.options text file. Each test applies the agent's install changes, checks
 * that JRebel.isEnabledIn sees them, then applies the undo changes and checks that the original
 * options come back. Desktop.agent copies the agent jar into the scratch user.home, and agentIn
 * rebuilds the agent and both change sets from that copy. The @Before call gives every test an
 * agent in folder agent before the test body runs.
 */
package org.zeroturnaround.common.args.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.Arg;
import org.zeroturnaround.common.jvm.CurrentJVM;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

public class ArgStoresTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  /**
   * Set only by agentIn, which derives install and undo from this agent, so the three fields are
   * replaced together.
   */
  private JRebel agent;
  private ArgChanges install;
  private ArgChanges undo;

  private void agentIn(String folder) throws Exception {
    agent = new JRebel(Desktop.agent(new File(home.getRoot(), folder)));
    install = agent.getInstallationArguments(new CurrentJVM(), ProgressMonitor.NONE);
    undo = agent.getUndoInstallationArguments();
  }

  @Before
  public void agent() throws Exception {
    agentIn("agent");
  }

  @Test
  public void commandLine() throws Exception {
    // Re-run with a folder name that contains a space, so the expected -javaagent value must come
    // out quoted.
    agentIn("agent dir");
    String installed = new StringArgStore("-Xmx512m").preview(install);

    // The agent option goes in front of the existing -Xmx512m, separated by one space.
    assertEquals("-javaagent:\"" + agent.getJarFile().getAbsolutePath() + "\" -Xmx512m", installed);
    assertTrue(agent.isEnabledIn(new StringArgStore(installed)));
    // Previewing the install again on an already installed string gives the same string back, so a
    // second install adds no second -javaagent.
    assertEquals(installed, new StringArgStore(installed).preview(install));
    assertEquals("-Xmx512m", new StringArgStore(installed).preview(undo));
    // A -javaagent pointing at another jar does not count as this agent being enabled.
    assertFalse(agent.isEnabledIn(new StringArgStore("-Xmx512m -javaagent:/opt/other.jar")));
  }

  @Test
  public void glassFishDomainXml() throws Exception {
    File xml = new File(home.getRoot(), "domain.xml");
    FileUtils.writeStringToFile(xml, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<!DOCTYPE domain PUBLIC \"-//Sun Microsystems Inc.//DTD Application Server 9.1 Domain//EN\" "
        + "\"http://www.sun.com/software/appserver/dtds/sun-domain_1_4.dtd\">\n"
        + "<domain><configs><config><java-config><jvm-options>-Xmx512m</jvm-options></java-config></config></configs></domain>",
        "UTF-8");

    // A new store is read from the file for each check, so what is asserted is what apply wrote to
    // disk.
    new GlassFishXmlArgStore(xml).apply(install);
    GlassFishXmlArgStore installed = new GlassFishXmlArgStore(xml);
    assertTrue(agent.isEnabledIn(installed));
    // The undo is applied through the instance that was read after installing.
    installed.apply(undo);

    assertTrue(new GlassFishXmlArgStore(xml).contains(Arg.simple("-Xmx512m")));
    assertFalse(agent.isEnabledIn(new GlassFishXmlArgStore(xml)));
    // The DOCTYPE line with its DTD reference must survive both the install and the undo rewrite.
    assertTrue(FileUtils.readFileToString(xml, "UTF-8").contains("sun-domain_1_4.dtd"));
  }

  @Test
  public void webSphereServerXml() throws Exception {
    File xml = new File(home.getRoot(), "server.xml");
    FileUtils.writeStringToFile(xml, "<process:Server xmlns:process=\"http://www.ibm.com/websphere/appserver/schemas/5.0/process.xmi\">"
        + "<processDefinitions><jvmEntries genericJvmArguments=\"-Xmx512m\"/></processDefinitions></process:Server>", "UTF-8");

    new WebSphereXmlArgStore(xml).apply(install);
    // Read between install and undo, but asserted only after the undo has been applied.
    boolean enabled = agent.isEnabledIn(new WebSphereXmlArgStore(xml));
    new WebSphereXmlArgStore(xml).apply(undo);

    assertTrue(enabled);
    // After install and then undo, the attribute holds exactly -Xmx512m again.
    assertTrue(FileUtils.readFileToString(xml, "UTF-8").contains("genericJvmArguments=\"-Xmx512m\""));
  }

  @Test
  public void libertyJvmOptions() throws Exception {
    File options = new File(home.getRoot(), "jvm.options");
    FileUtils.writeLines(options, Arrays.asList("-Xmx512m"));

    new WASLibertyTextFileArgStore(options).apply(install);
    // In jvm.options the agent option goes on its own line ahead of the existing one, with the jar
    // path unquoted.
    assertEquals(Arrays.asList("-javaagent:" + agent.getJarFile().getAbsolutePath(), "-Xmx512m"), FileUtils.readLines(options, "UTF-8"));
    new WASLibertyTextFileArgStore(options).apply(undo);
    assertEquals(Arrays.asList("-Xmx512m"), FileUtils.readLines(options, "UTF-8"));
    // When the agent option is the file's only line, undo deletes the file rather than leaving it
    // empty.
    FileUtils.writeLines(options, Arrays.asList("-javaagent:" + agent.getJarFile().getAbsolutePath()));
    new WASLibertyTextFileArgStore(options).apply(undo);
    assertFalse(options.exists());
  }
}
