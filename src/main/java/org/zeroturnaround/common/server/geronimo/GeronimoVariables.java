/*
 * Finds the value of an environment variable as Geronimo's startup scripts would leave it. It
 * writes a small shell or batch script to the temp directory that sources the server's bin/setenv
 * script if present, then bin/setjavaenv, and echoes the variable. The script runs with the given
 * environment, and its trimmed output becomes the result.
 */
package org.zeroturnaround.common.server.geronimo;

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

/**
 * Works with Geronimo variables.
 */
public class GeronimoVariables {

  private static final String JRE_HOME = "JRE_HOME";

  private final File serverHome;
  private final File tmpDir;
  private final Map env;

  public GeronimoVariables(File serverHome, File tmpDir, Map env) {
    this.serverHome = serverHome;
    this.tmpDir = tmpDir;
    this.env = env;
  }

  /**
   * Manual check against a fixed local install that prints the resolved JRE_HOME when one is
   * found.
   */
  public static void main(String[] args) {
    SimpleJRebelClientAdapter.initIfMissing();
    GeronimoVariables variables = new GeronimoVariables(new File("C:/opt/containers/geronimo-tomcat6-javaee5-2.1.2"), new File("C:/tmp"), Collections.emptyMap());
    Maybe javaHome = variables.getJavaHome();
    if (javaHome.isDefined()) {
      System.out.println(javaHome.get());
    }
  }

  private File makeResolverScript(final String variableName, final boolean isWindows) throws IOException {
    final String extension = isWindows ? ".bat" : ".sh";

    String content;
    if (isWindows) {
      // Arguments %1 and %2 are the setenv and setjavaenv paths, and only the first is guarded by
      // an existence check.
      content =
        "@if exist \"%1\" call \"%1\"\n" +
        "@call \"%2\"\n" +
        "@echo.%" + variableName + "%";
    } else {
      content =
        "if [ -r \"$1\" ]; then\n" +
        " . \"$1\"\n" +
        "fi\n" +
        ". \"$2\"\n" +
        "echo $" + variableName;
    }

    // The file name is fixed per variable, so repeated calls overwrite the same file.
    File file = new File(this.tmpDir, "resolve_env_geronimo_" + variableName + extension);
    FileUtils.writeStringToFile(file, content);
    FileUtilsBackports.setExecutable(file, true);
    return file;
  }

  public Maybe getJavaHome() {
    // Uses the environment map passed to the constructor.
    return resolveVariableFromEnv(JRE_HOME, this.env);
  }

  public Maybe resolveVariableFromEnv(String name, Map env) {
    try {
      final boolean isWindows = EnvironmentUtil.isWindows();
      final String extension = isWindows ? ".bat" : ".sh";

      File script = makeResolverScript(name, isWindows);

      String setenv = new File(this.serverHome, "bin/setenv" + extension).getAbsolutePath();
      String setjavaenv = new File(this.serverHome, "bin/setjavaenv" + extension).getAbsolutePath();

      // The two paths become %1/$1 and %2/$2 in the generated script, so setenv is sourced first
      // and setjavaenv second.
      String output = SafeExec.execute(env, script.getAbsolutePath(), setenv, setjavaenv).output;

      // Returns none if the variable is unset and the output is empty after trim, or on an
      // IOException.
      String value = output.trim();
      if (value.length() == 0) {
        return Maybe.none();
      }
      return Maybe.some(value);
    } catch (IOException e) {
      // The error is reported through the client adapter rather than rethrown.
      JRebelClientAdapter.getInstance().error(e);
      return Maybe.none();
    }
  }
}
