/*
 * Reads one variable, such as JAVA_HOME, as JBoss sees it after running the server's
 * bin/<scriptName>.conf (or .conf.bat on Windows) script. A small shell or batch script is written
 * to tmpDir and run with the conf path and the given env. The last line it prints becomes the
 * value. Write or run errors are reported to the JRebel client adapter and give none.
 */
package org.zeroturnaround.common.server.jboss;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.exec.SafeExec;
import org.zeroturnaround.common.util.FileUtilsBackports;
import org.zeroturnaround.jrebel.client.common.EnvironmentUtil;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;
import org.zeroturnaround.jrebel.client.spi.SimpleJRebelClientAdapter;

public class JBossVariables {

  private static final String JAVA_HOME = "JAVA_HOME";

  private final File serverHome;
  private final File tmpDir;
  private final Map env;
  private final String scriptName;

  public JBossVariables(File serverHome, String scriptName, File tmpDir, Map env) {
    this.serverHome = serverHome;
    this.tmpDir = tmpDir;
    this.env = env;
    this.scriptName = scriptName;
  }

  /**
   * Demo entry point: sets up the client adapter before anything can report errors through it,
   * then prints JAVA_HOME for a hard-coded JBoss install with an empty environment.
   */
  public static void main(String[] args) {
    SimpleJRebelClientAdapter.initIfMissing();
    Maybe javaHome = new JBossVariables(new File("C:/opt/containers/jboss-6.1.0.Final"), "run", new File("C:/tmp"), Collections.emptyMap()).getJavaHome();
    if (javaHome.isDefined()) {
      System.out.println(JAVA_HOME + "=" + javaHome.get());
    }
  }

  private File makeResolverScript(String varName, boolean isWindows) throws IOException {
    String content;
    String extension;
    // The script sources the conf file only when it exists, then echoes the variable; on Windows
    // "echo." prints a blank line rather than the echo status when the variable is empty.
    if (isWindows) {
      extension = ".bat";
      content = "@echo off\n" + "@if exist \"%1\" call \"%1\"\n" + "@echo.%" + varName + "%";
    } else {
      extension = ".sh";
      content = "if [ -r \"$1\" ]; then\n" + " . \"$1\"\n" + "fi\n" + "echo $" + varName;
    }

    // The name includes varName, so each variable gets its own script, and a repeat call
    // overwrites it.
    File script = new File(tmpDir, "resolve_env_jboss" + "_" + varName + extension);

    FileUtils.writeStringToFile(script, content);
    FileUtilsBackports.setExecutable(script, true);
    return script;
  }

  public Maybe getJavaHome() {
    return resolveVariableFromEnv(JAVA_HOME, env);
  }

  public Maybe resolveVariableFromEnv(String varName, Map env) {
    try {
      boolean windows = EnvironmentUtil.isWindows();
      String confFileEnding = windows ? ".conf.bat" : ".conf";
      File resolverScript = makeResolverScript(varName, windows);
      String confScript = new File(serverHome, "bin/" + scriptName + confFileEnding).getAbsolutePath();
      // Only the last line is kept, so anything the conf file prints before the echo is ignored.
      String value = SafeExec.execute(env, resolverScript.getAbsolutePath(), confScript).lastLineOfOutput();
      // An empty value means the variable is unset. If the conf file is missing, the printed
      // value comes from env alone.
      return value.length() == 0 ? Maybe.none() : Maybe.some(value);
    } catch (IOException e) {
      JRebelClientAdapter.getInstance().error(e);
      return Maybe.none();
    }
  }
}
