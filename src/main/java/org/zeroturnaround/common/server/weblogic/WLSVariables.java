/*
 * Looks up WebLogic settings, chiefly JAVA_HOME, by running the domain's bin/setDomainEnv script
 * and echoing the variable it leaves set. A resolver script named after the variable is written to
 * tmpDir and run with the setDomainEnv path. Its whole output, trimmed, is the value; empty output
 * or an IOException gives none. getJavaHome falls back to the WLS_JAVA_HOME key of
 * .product.properties in serverDir, which can only succeed when serverDir is defined.
 */
package org.zeroturnaround.common.server.weblogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.zeroturnaround.common.Function0;
import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.exec.SafeExec;
import org.zeroturnaround.common.util.FileUtilsBackports;
import org.zeroturnaround.jrebel.client.common.EnvironmentUtil;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public class WLSVariables {

  private final Maybe serverDir;
  private final File domainDir;
  private final File tmpDir;

  public WLSVariables(Maybe serverDir, File domainDir, File tmpDir) {
    this.serverDir = serverDir;
    this.domainDir = domainDir;
    this.tmpDir = tmpDir;
  }

  private File makeResolverScript(String varName, boolean isWindows) throws IOException {
    String extension = isWindows ? ".cmd" : ".sh";
    String content;

    if (isWindows) {
      // On Windows, call lets control return to the echo after the domain script finishes. "echo."
      // prints a blank line instead of the echo status when the variable is empty, and that trims
      // to none.
      content = "@call %1\n" +
                "@echo.%" + varName + "%";
    } else {
      // Sourcing keeps the variables set by $1 visible to the echo.
      content = ". \"$1\"; echo $" + varName;
    }

    File script = new File(tmpDir, "resolve_from_domainEnv_" + varName + extension);

    FileUtils.writeStringToFile(script, content);
    FileUtilsBackports.setExecutable(script, true);
    return script;
  }

  /**
   * WLS_JAVA_HOME is used when the script cannot be written or run, or prints an empty value.
   */
  public Maybe getJavaHome() {
    return resolveVariableFromDomainEnv("JAVA_HOME")
      .orElse(new Function0() {
        @Override
        public Maybe apply() {
          return resolveVariableFromProductProperties("WLS_JAVA_HOME");
        }
      });
  }

  /**
   * Same lookup, but the domain script runs with an env map holding just JAVA_VENDOR set to the
   * given vendor, so the JDK it picks can depend on that vendor.
   */
  public Maybe getJavaHome(String vendor) {
    return resolveVariableFromDomainEnv("JAVA_HOME", Collections.singletonMap("JAVA_VENDOR", vendor))
      .orElse(new Function0() {
        @Override
        public Maybe apply() {
          return resolveVariableFromProductProperties("WLS_JAVA_HOME");
        }
      });
  }

  public Maybe resolveVariableFromDomainEnv(String varName) {
    // EMPTY_ENV passes no extra variables to the script.
    return resolveVariableFromDomainEnv(varName, SafeExec.EMPTY_ENV);
  }

  public Maybe resolveVariableFromDomainEnv(String varName, Map env) {
    try {
      boolean windows = EnvironmentUtil.isWindows();
      String extension = windows ? ".cmd" : ".sh";
      File resolverScript = makeResolverScript(varName, windows);
      String setDomainEnvScript = new File(domainDir, "bin/setDomainEnv" + extension).getAbsolutePath();
      // The whole output is used, not just its last line, with surrounding whitespace and the
      // trailing newline trimmed.
      String value = SafeExec.execute(env, resolverScript.getAbsolutePath(), setDomainEnvScript).output.trim();
      return value.length() == 0 ? Maybe.none() : Maybe.some(value);
    } catch (IOException e) {
      JRebelClientAdapter.getInstance().error(e);
      return Maybe.none();
    }
  }

  public Maybe resolveVariableFromProductProperties(String varName) {
    // Without a server directory there is no properties file to read.
    if (!serverDir.isDefined()) {
      return Maybe.none();
    }

    Properties props = new Properties();
    Maybe result;
    FileInputStream in = null;
    try {
      in = new FileInputStream(new File((File) serverDir.get(), ".product.properties"));
      props.load(in);
      String value = props.getProperty(varName);
      result = value != null ? Maybe.some(value) : Maybe.none();
    } catch (Exception e) {
      JRebelClientAdapter.getInstance().error(e);
      result = Maybe.none();
    } finally {
      // in is still null if the file could not be opened, and closeQuietly accepts that.
      IOUtils.closeQuietly(in);
    }

    return result;
  }
}
