/*
 * Reads, in this JVM, the JAVA_HOME that a domain's bin/setDomainEnv.sh assigns, using
 * WLSVariables built from Maybe.none(), the domain folder and a spare scratch folder. getJavaHome
 * must hold exactly the assigned path.
 */
package org.zeroturnaround.common.server.weblogic;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.common.Maybe;

public class WLSVariablesTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void readsTheJavaHomeThatSetDomainEnvSets() throws Exception {
    File domain = home.newFolder("domain");
    FileUtils.writeStringToFile(new File(domain, "bin/setDomainEnv.sh"), "JAVA_HOME=/opt/jdk-for-weblogic\n", "UTF-8");

    Maybe<?> javaHome = new WLSVariables(Maybe.none(), domain, home.newFolder("tmp")).getJavaHome();

    assertEquals("/opt/jdk-for-weblogic", javaHome.get());
  }
}
