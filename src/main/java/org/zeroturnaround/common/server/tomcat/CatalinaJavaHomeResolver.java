/*
 * Finds the JRE that Tomcat's startup scripts would use by reading JRE_HOME after the server's
 * bin/setenv and bin/setclasspath scripts have run. getJavaHome writes a resolver script to tmpDir
 * and runs it with both script paths and the configured env. The last printed line is accepted
 * only when JavaHomeJVM.isValid approves it. An IOException is reported to the client adapter and
 * yields none.
 */
package org.zeroturnaround.common.server.tomcat;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.exec.SafeExec;
import org.zeroturnaround.common.jvm.JavaHomeJVM;
import org.zeroturnaround.common.server.JavaHomeResolver;
import org.zeroturnaround.common.util.FileUtilsBackports;
import org.zeroturnaround.jrebel.client.common.EnvironmentUtil;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;
import org.zeroturnaround.jrebel.client.spi.SimpleJRebelClientAdapter;

public class CatalinaJavaHomeResolver implements JavaHomeResolver {

  private static final String JRE_HOME = "JRE_HOME";

  private final File serverHome;
  private final File tmpDir;
  private final Map env;

  public CatalinaJavaHomeResolver(File serverHome, File tmpDir, Map env) {
    this.serverHome = serverHome;
    this.tmpDir = tmpDir;
    this.env = env;
  }

  /**
   * Demo entry point: sets up the client adapter, then prints the resolved value for a hard-coded
   * Tomcat install with an empty environment.
   */
  public static void main(String[] args) {
    SimpleJRebelClientAdapter.initIfMissing();
    Maybe javaHome = new CatalinaJavaHomeResolver(new File("M:/opt/apache-tomcat-7.0.12"), new File("C:/tmp"), Collections.emptyMap()).getJavaHome();
    if (javaHome.isDefined()) {
      System.out.println("JAVA_HOME=" + javaHome.get());
    }
  }

  private File makeResolverScript(String varName, boolean isWindows) throws IOException {
    String content;
    String extension;
    // CLASSPATH is cleared first. setenv is sourced only if present, while setclasspath is always
    // sourced, so its settings come last before the variable is echoed.
    if (isWindows) {
      extension = ".bat";
      content = "@echo off\nSET CLASSPATH=\n" +
          "if exist \"%1\" call \"%1\"\n" +
          "call \"%2\"\n" +
          "echo %" + varName + "%";

    } else {
      extension = ".sh";
      content = "CLASSPATH=\n" +
          "if [ -r \"$1\" ]; then\n" +
          " . \"$1\"\n" +
          "fi\n" +
          ". \"$2\"\n" +
          "echo $" + varName;
    }

    // The file name is fixed, so every call overwrites the same script whatever varName is.
    File script = new File(tmpDir, "resolve_JAVA_HOME_catalina" + extension);

    FileUtils.writeStringToFile(script, content);
    FileUtilsBackports.setExecutable(script, true);
    return script;
  }

  @Override
  public Maybe getJavaHome() {
    try {
      boolean windows = EnvironmentUtil.isWindows();
      String extension = windows ? ".bat" : ".sh";
      // JRE_HOME, not JAVA_HOME, is echoed, and its value is what gets returned as the Java home.
      File resolverScript = makeResolverScript(JRE_HOME, windows);
      String setenvScript = new File(serverHome, "bin/setenv" + extension).getAbsolutePath();
      String setclasspathScript = new File(serverHome, "bin/setclasspath" + extension).getAbsolutePath();

      String data = SafeExec.execute(env, resolverScript.getAbsolutePath(), setenvScript, setclasspathScript).lastLineOfOutput();
      // A line that isValid rejects gives none rather than an unusable path.
      return JavaHomeJVM.isValid(data) ? Maybe.some(data) : Maybe.none();
    } catch (IOException e) {
      JRebelClientAdapter.getInstance().error(e);
      return Maybe.none();
    }
  }
}
