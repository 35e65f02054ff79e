/*
 * Finds or builds the JRebel bootstrap jar for a given JVM. getBootstrapPath looks up the
 * implementation version and the JVM's detailed version in a BootstrapCache and returns a cached
 * path if its file still exists. Otherwise it generates a new jar and records it. Generation runs
 * as a long subtask on the progress monitor and takes one of two routes. For Griffin, a child java
 * process writes the jar straight to a fresh cache path. Otherwise, the core command writes
 * jrebel-bootstrap.jar into the cache directory, and the jar is renamed to a unique name. Both
 * routes throw on failure.
 */
package org.zeroturnaround.jrebel.client.bootstrap;

import java.io.File;

import lombok.SneakyThrows;

import org.zeroturnaround.common.exec.SafeExec;
import org.zeroturnaround.common.exec.SafeExec.ExecResult;
import org.zeroturnaround.common.jvm.JavaVM;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor.Task;

public class JRebelBootstrapUtil {

  /**
   * Prefix for generated bootstrap files. Each generation uses a different file name.
   */
  public static final String JREBEL_BOOTSTRAP_GENERATED_FILENAME_PREFIX = "_jrebel_bootstrap_";

  private static final String JREBEL_BOOTSTRAP_JAR = "jrebel-bootstrap.jar";

  /**
   * Creates the cache directory before either generator runs, since both write into it.
   */
  private static String generateBootstrap(final JRebel jrebel, final JavaVM vm, ProgressMonitor monitor) {
    File bootstrapDir = jrebel.getBootstrapCacheDir();
    if (!bootstrapDir.exists()) {
      bootstrapDir.mkdirs();
    }
    return monitor.syncExecLongRunningSubTask("Generating new JRebel bootstrap jar", new Task<String>() {
      @Override
      public String run(ProgressMonitor monitor) {
        return jrebel.isGriffin() ? generateGriffinBootstrap(jrebel, vm) : generateJRebelBootstrap(jrebel, vm);
      }
    });
  }

  @SneakyThrows
  static String generateGriffinBootstrap(JRebel jrebel, JavaVM vm) {
    boolean generateOK = false;
    String cachePath = jrebel.getBootstrapCacheDir().getAbsolutePath();
    String generatedBootstrapName = getUniqueFilename();
    String destination = cachePath + File.separator + generatedBootstrapName;

    SafeExec exec = new SafeExec("UTF-8");
    // The destination path and the bootstrap-run flag go as system properties to a child JVM
    // started with the JRebel jar as its agent. The last argument names the main class to run.
    ExecResult res = exec.exec(vm.pathToJavaExe(), "-Drebel.griffin.bootstrap_run=true",
        "-Drebel.griffin.bootstrap_path=" + destination, "-javaagent:" + jrebel.getJarFile().getAbsolutePath(),
        "com.talnolio.Dummy");

    // A nonzero exit code is logged with both output streams and turned into the exception below.
    // Whether the jar exists is not checked.
    if (res.exitCode != 0) {
      JRebelClientAdapter.getInstance().error(
          "Bootstrap generator exited with error code " + res.exitCode + ", output from command was:\n"
              + res.output + "\n\nError stream output was:\n" + res.errorOutput);
    } else {
      JRebelClientAdapter.getInstance().info(
            "Bootstrap generator output was:\n"
                + res.output + "\n\nError stream output was:\n" + res.errorOutput);
      generateOK = true;
    }

    if (!generateOK) {
      throw JRebelClientAdapter.getInstance().newException("Bootstrap generation failed!");
    }
    return destination;
  }

  @SneakyThrows
  static String generateJRebelBootstrap(JRebel jrebel, JavaVM vm) {
    boolean generateOK = false;
    try {
      // Points the core command's metadata path at the cache directory, which is where
      // jrebel-bootstrap.jar is expected below.
      String[] opts = new String[] { "-Drebel.metadata.path=" + jrebel.getBootstrapCacheDir() };
      ExecResult res = jrebel.getCoreInterface(vm.pathToJavaExe()).executeCoreCommand(opts);
      if (res.exitCode != 0) {
        JRebelClientAdapter.getInstance().error(
          "Bootstrap generator exited with error code " + res.exitCode + ", output from command was:\n"
              + res.output + "\n\nError stream output was:\n" + res.errorOutput);
      } else {
        JRebelClientAdapter.getInstance().info(
          "Bootstrap generator output was:\n" + res.output + "\n\nError stream output was:\n" + res.errorOutput);
        generateOK = true;
      }
    } catch (Exception e) {
      JRebelClientAdapter.getInstance().error(e);
    }

    // The rename runs even when generation failed, and the check below still throws in that case.
    String cachePath = jrebel.getBootstrapCacheDir().getAbsolutePath();
    String generatedBootstrapName = getUniqueFilename();
    String jrebelBootstrap = cachePath + File.separator + JREBEL_BOOTSTRAP_JAR;
    String generatedBootstrap = cachePath + File.separator + generatedBootstrapName;
    File from = new File(jrebelBootstrap);
    File to = new File(generatedBootstrap);
    boolean renameOK = from.renameTo(to);
    // The rename error is logged only when generation itself succeeded, so a failed run is not
    // reported twice.
    if (generateOK && !renameOK) {
      JRebelClientAdapter.getInstance().error("[bootstrap generator] Failed to rename '" + jrebelBootstrap + "' to '" + generatedBootstrap + "'");
    }
    if (!generateOK || !renameOK) {
      throw JRebelClientAdapter.getInstance().newException("Bootstrap generation failed!");
    }
    return generatedBootstrap;
  }

  public static String getBootstrapPath(final JRebel jrebel, final JavaVM vm, ProgressMonitor monitor) {
    monitor.subTask("Looking up JRebel bootstrap jar");
    BootstrapCache cache = new BootstrapCache(jrebel);
    String jdkVersion = vm.getDetailedVersion();
    // Without a detailed version there is no key, so a jar is generated on every call and never
    // cached.
    if (jdkVersion == null) {
      String path = generateBootstrap(jrebel, vm, monitor);
      JRebelClientAdapter.getInstance().info("Generated JRebel bootstrap jar: " + path);
      return path;
    }
    BootstrapKey key = new BootstrapKey(jrebel.getImplementationVersion(), jdkVersion);
    if (cache.containsKey(key)) {
      String existing = cache.get(key);
      // A cached path whose file was deleted is regenerated, and its entry is replaced.
      if (new File(existing).exists()) {
        return existing;
      }
      existing = generateBootstrap(jrebel, vm, monitor);
      JRebelClientAdapter.getInstance().info("Generated JRebel bootstrap jar: " + existing);
      cache.put(key, existing);
      return existing;
    }
    String generated = generateBootstrap(jrebel, vm, monitor);
    JRebelClientAdapter.getInstance().info("Generated JRebel bootstrap jar: " + generated);
    cache.put(key, generated);
    return generated;
  }
  
  /**
   * Names differ by millisecond timestamp, as in _jrebel_bootstrap_12345.jar, so a new jar does
   * not overwrite one that an existing cache entry points to.
   */
  private static String getUniqueFilename() {
    return JREBEL_BOOTSTRAP_GENERATED_FILENAME_PREFIX + System.currentTimeMillis() + ".jar";
  }

}
