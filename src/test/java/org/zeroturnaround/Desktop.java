package org.zeroturnaround;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.commons.io.IOUtils;
import org.junit.rules.TemporaryFolder;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;

/**
 * Test helpers for the desktop tools: a scratch user.home, the stand-in agent jar the build makes,
 * and runs of a tool's main in its own JVM.
 */
public class Desktop {

  /**
   * A scratch folder that is user.home while a test runs; the user configuration is read from it.
   */
  public static class ScratchHome extends TemporaryFolder {
    private String saved;

    @Override
    protected void before() throws Throwable {
      super.before();
      saved = System.getProperty("user.home");
      System.setProperty("user.home", getRoot().getAbsolutePath());
      JRebelConfiguration.getDefault().reinit(null);
    }

    @Override
    protected void after() {
      System.setProperty("user.home", saved);
      super.after();
    }
  }

  public static class Run {
    public int exitCode;
    public String out;
    public String err;
  }

  /**
   * Copies the stand-in agent into dir as jrebel.jar, with the given manifest attributes (name,
   * value, ...) set over its own.
   */
  public static File agent(File dir, String... attributes) throws IOException {
    File result = new File(dir, "jrebel.jar");
    dir.mkdirs();
    JarInputStream in = new JarInputStream(new java.io.FileInputStream("target/agent/jrebel.jar"));
    try {
      Manifest manifest = in.getManifest();
      for (int i = 0; i < attributes.length; i += 2) {
        manifest.getMainAttributes().putValue(attributes[i], attributes[i + 1]);
      }
      JarOutputStream out = new JarOutputStream(new FileOutputStream(result), manifest);
      try {
        for (JarEntry e = in.getNextJarEntry(); e != null; e = in.getNextJarEntry()) {
          out.putNextEntry(new JarEntry(e.getName()));
          IOUtils.copy(in, out);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
    return result;
  }

  public static String java() {
    return new File(System.getProperty("java.home"), "bin/java").getAbsolutePath();
  }

  /**
   * Runs mainClass in a new JVM on this test's class path, in folder cwd, with user.home set to
   * home; options go before the class name.
   */
  public static Run run(File cwd, File home, List<String> options, String mainClass, String... args)
      throws IOException, InterruptedException {
    List<String> cmd = new ArrayList<String>(Arrays.asList(java(), "-Duser.home=" + home.getAbsolutePath(), "-cp",
        System.getProperty("java.class.path")));
    cmd.addAll(options);
    cmd.add(mainClass);
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).directory(cwd).redirectError(new File(home, "stderr.txt")).start();
    Run run = new Run();
    run.out = read(p.getInputStream());
    run.exitCode = p.waitFor();
    run.err = read(new java.io.FileInputStream(new File(home, "stderr.txt")));
    return run;
  }

  public static Run run(File home, String mainClass, String... args) throws IOException, InterruptedException {
    return run(new File("."), home, new ArrayList<String>(), mainClass, args);
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      IOUtils.copy(in, bytes);
    } finally {
      in.close();
    }
    return bytes.toString();
  }
}
