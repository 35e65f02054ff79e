/*
 * Runs JBossVariables' main in a separate JVM whose working folder and user.home are both the
 * scratch home. It must print the JAVA_HOME line of the bin/run.conf written there as the whole
 * assignment, name included.
 */
package org.zeroturnaround.common.server.jboss;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;

public class JBossVariablesTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void printsTheJavaHomeOfTheRunConf() throws Exception {
    FileUtils.writeStringToFile(new File(home.getRoot(), "C:/opt/containers/jboss-6.1.0.Final/bin/run.conf"),
        "JAVA_HOME=/opt/jdk-for-jboss\n", "UTF-8");

    String out = Desktop.run(home.getRoot(), home.getRoot(), new ArrayList<String>(), JBossVariables.class.getName()).out;

    assertEquals("JAVA_HOME=/opt/jdk-for-jboss", out.trim());
  }
}
