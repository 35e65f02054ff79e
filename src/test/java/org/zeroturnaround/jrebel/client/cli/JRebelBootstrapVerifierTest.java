/*
 * Runs JRebelBootstrapVerifier's main with three arguments: the agent jar, a bootstrap jar and the
 * java executable. It does this twice: once with a bootstrap the cache just made for this JVM, and
 * once with a hand-built zip whose jrebel-bootstrap.properties names a different VM.
 */
package org.zeroturnaround.jrebel.client.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.Desktop.Run;

public class JRebelBootstrapVerifierTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void acceptsABootstrapMadeForThatJvmAndRemakesAnother() throws Exception {
    File jar = Desktop.agent(home.newFolder("agent"));
    String fitting = Desktop.run(home.getRoot(), JRebelBootstrapCache.class.getName(), jar.getPath()).out;
    File other = new File(home.getRoot(), "other-bootstrap.jar");
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(other));
    zip.putNextEntry(new ZipEntry("jrebel-bootstrap.properties"));
    zip.write("java.vm.name=Other VM\njava.vm.version=1\n".getBytes("ISO-8859-1"));
    zip.close();

    // Given to each child JVM so the temporary files it creates go under the scratch home.
    List<String> tmp = Arrays.asList("-Djava.io.tmpdir=" + home.getRoot());
    String verifier = JRebelBootstrapVerifier.class.getName();
    Run fits = Desktop.run(home.getRoot(), home.getRoot(), tmp, verifier, jar.getPath(), fitting, Desktop.java());
    Run remade = Desktop.run(home.getRoot(), home.getRoot(), tmp, verifier, jar.getPath(), other.getPath(), Desktop.java());

    assertEquals(fits.err, 0, fits.exitCode);
    // Exit code 2 marks the mismatched bootstrap. The trimmed output must then name a bootstrap
    // file that exists.
    assertEquals(remade.err, 2, remade.exitCode);
    assertTrue(new File(remade.out.trim()).isFile());
  }
}
