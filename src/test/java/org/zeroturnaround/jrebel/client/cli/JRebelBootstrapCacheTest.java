/*
 * Runs JRebelBootstrapCache's main twice, each time in its own JVM with the same scratch
 * user.home. Both runs must print the same path, and only the first may report on stderr that it
 * generated the file.
 */
package org.zeroturnaround.jrebel.client.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.Desktop.Run;

public class JRebelBootstrapCacheTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void makesTheBootstrapOnceThenFindsItInTheCache() throws Exception {
    File jar = Desktop.agent(home.newFolder("agent"));

    Run first = Desktop.run(home.getRoot(), JRebelBootstrapCache.class.getName(), jar.getPath());
    Run second = Desktop.run(home.getRoot(), JRebelBootstrapCache.class.getName(), jar.getPath());

    assertEquals(first.err, 0, first.exitCode);
    // The untrimmed output is used as a path, so it must be the bootstrap file's path alone. That
    // file must sit in .jrebel/bootcache under user.home.
    File bootstrap = new File(first.out);
    assertEquals(new File(home.getRoot(), ".jrebel/bootcache"), bootstrap.getParentFile());
    assertTrue(bootstrap.isFile());
    assertEquals(first.out, second.out);
    assertTrue(first.err.contains("Generated"));
    assertTrue(!second.err.contains("Generated"));
  }
}
