/*
 * Runs GeronimoVariables' main in a separate JVM with no arguments, whose working folder and
 * user.home are both the scratch home. Its trimmed standard output must be the JRE_HOME value
 * written to bin/setjavaenv.sh: the bare path, without the variable name.
 */
package org.zeroturnaround.common.server.geronimo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;

public class GeronimoVariablesTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void printsTheJreHomeOfSetjavaenv() throws Exception {
    File geronimo = new File(home.getRoot(), "C:/opt/containers/geronimo-tomcat6-javaee5-2.1.2");
    FileUtils.writeStringToFile(new File(geronimo, "bin/setjavaenv.sh"), "JRE_HOME=/opt/jre-for-geronimo\n", "UTF-8");

    String out = Desktop.run(home.getRoot(), home.getRoot(), new ArrayList<String>(), GeronimoVariables.class.getName()).out;

    assertEquals("/opt/jre-for-geronimo", out.trim());
  }
}
