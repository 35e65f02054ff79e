/*
 * Runs CatalinaJavaHomeResolver's main in a separate JVM, with working folder and user.home set to
 * the scratch home. It checks what the main prints for the scripts of an install laid out under
 * M:/opt/apache-tomcat-7.0.12 there.
 */
package org.zeroturnaround.common.server.tomcat;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;

public class CatalinaJavaHomeResolverTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void printsTheJavaHomeThatTomcatsScriptsSet() throws Exception {
    File tomcat = new File(home.getRoot(), "M:/opt/apache-tomcat-7.0.12");
    String javaHome = System.getProperty("java.home");
    // JRE_HOME gets its value only through MY_JAVA from setenv.sh. The expected output therefore
    // requires that reference to be followed across both scripts and printed under the name
    // JAVA_HOME.
    FileUtils.writeStringToFile(new File(tomcat, "bin/setenv.sh"), "MY_JAVA=\"" + javaHome + "\"\n", "UTF-8");
    FileUtils.writeStringToFile(new File(tomcat, "bin/setclasspath.sh"), "JRE_HOME=\"$MY_JAVA\"\n", "UTF-8");

    String out = Desktop.run(home.getRoot(), home.getRoot(), new ArrayList<String>(),
        CatalinaJavaHomeResolver.class.getName()).out;

    assertEquals("JAVA_HOME=" + javaHome, out.trim());
  }

  @Test
  public void printsNothingWhenTheScriptsSetNoJavaHome() throws Exception {
    FileUtils.writeStringToFile(new File(home.getRoot(), "M:/opt/apache-tomcat-7.0.12/bin/setclasspath.sh"), "JRE_HOME=\n", "UTF-8");

    String out = Desktop.run(home.getRoot(), home.getRoot(), new ArrayList<String>(),
        CatalinaJavaHomeResolver.class.getName()).out;

    // Compared untrimmed: an empty JRE_HOME must produce no output at all, not even a line break.
    assertEquals("", out);
  }
}
