/*
 * Runs Main in a separate process against an agent jar made in a scratch home and checks the
 * generated plugin info. The first test reads the written cache back through the client; the
 * second prints the table to standard output and checks that an unknown option exits with code 1.
 */
package com.talnolio.jrebel.conf.bus.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.Desktop.Run;
import org.zeroturnaround.jrebel.client.JRebel;

public class MainTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void writesThePluginInfoFileBesideTheJar() throws Exception {
    // The jar sits alone in its own folder, so the cache file written beside it can be found
    // without ambiguity.
    File jar = Desktop.agent(home.newFolder("agent"));

    Run run = Desktop.run(home.getRoot(), Main.class.getName(), "-generate-plugininfo-cache", jar.getPath());

    // Standard error is the failure message, so a nonzero exit shows why.
    assertEquals(run.err, 0, run.exitCode);
    assertTrue(new File(jar.getParentFile(), "jrebel.plugininfo").isFile());
    Collection<PluginInfo> infos = new JRebel(jar).getPluginInfos();
    PluginInfo info = infos.iterator().next();
    // Exactly one plugin is expected, the first one read from the iterator.
    assertEquals(1, infos.size());
    assertEquals("standin", info.getId());
    assertEquals(PluginCategory.FRAMEWORK, info.getCategory());
    assertTrue(info.isEnabledByDefault());
  }

  @Test
  public void printsTheTableOrRefusesBadArguments() throws Exception {
    File jar = Desktop.agent(home.newFolder("agent"));

    // The system property -DoutFile=sysout sends the generated table to standard output instead of
    // a file, which the next assertions search.
    Run table = Desktop.run(home.getRoot(), home.getRoot(), java.util.Arrays.asList("-DoutFile=sysout"),
        Main.class.getName(), "-generate-plugininfo-cache", jar.getPath());
    // -plugininfo is not an option Main accepts, so the run is expected to exit with 1.
    Run bad = Desktop.run(home.getRoot(), Main.class.getName(), "-plugininfo", jar.getPath());

    assertEquals(0, table.exitCode);
    assertTrue(table.out, table.out.contains("<td><div>standin</div></td>"));
    assertEquals(1, bad.exitCode);
  }
}
