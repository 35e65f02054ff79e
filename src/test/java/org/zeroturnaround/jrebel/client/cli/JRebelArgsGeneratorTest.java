/*
 * Runs JRebelArgsGenerator's main in a separate JVM on a jar in a folder whose name has a space.
 * It expects exit code 0 and, untrimmed, exactly the quoted -javaagent option with no trailing
 * line break.
 */
package org.zeroturnaround.jrebel.client.cli;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.Desktop.Run;

public class JRebelArgsGeneratorTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void printsTheJavaagentArgumentForTheJar() throws Exception {
    File jar = Desktop.agent(new File(home.getRoot(), "agent dir"));

    Run run = Desktop.run(home.getRoot(), JRebelArgsGenerator.class.getName(), jar.getPath());

    assertEquals(run.err, 0, run.exitCode);
    assertEquals("-javaagent:\"" + jar.getAbsolutePath() + "\"", run.out);
  }
}
