/*
 * Fluent builder that collects JRebel launch arguments into one ArgChanges. Each instance method
 * adds one or more RebelArgs values and returns this, so calls chain. Jar and native library
 * locations are read from the wrapped JRebel. Callers read the result from the public changes
 * field, and additions follow the order of the calls.
 */
package org.zeroturnaround.jrebel.client.args;

import java.io.File;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public class RebelArgsBuilder {

  /**
   * Shared mutable result that callers read directly once chaining is done.
   */
  public final ArgChanges changes = new ArgChanges();
  private final JRebel rebel;

  /**
   * Copies the current JVM's own proxy system properties into a fresh ArgChanges. Host and port
   * are forwarded only as a pair, so a host with no port adds neither. Any exception is reported
   * to the client adapter, and the changes gathered so far are still returned.
   */
  public static ArgChanges getProxyArgs() {
    ArgChanges c = new ArgChanges();
    try {
      String proxyHost = System.getProperty("http.proxyHost");
      String proxyPort = System.getProperty("http.proxyPort");
      if (proxyHost != null && proxyPort != null) {
          c.add(RebelArgs.httpProxyHost(proxyHost));
          c.add(RebelArgs.httpProxyPort(proxyPort));
      }

      String nonProxyHosts = System.getProperty("http.nonProxyHosts");
      if (nonProxyHosts != null) {
        c.add(RebelArgs.httpNonProxyHosts(nonProxyHosts));
      }
    } catch (Exception e) {
      JRebelClientAdapter.getInstance().error(e);
    }
    return c;
  }

  public RebelArgsBuilder(JRebel rebel) {
    this.rebel = rebel;
  }

  /**
   * The bootstrap jar is placed before the agent jar in the prepended boot classpath.
   */
  public RebelArgsBuilder bootClasspathWithAgentJar(File bootstrapJar) {
    changes.add(RebelArgs.bootClasspath(bootstrapJar, rebel.getJarFile()));
    return this;
  }

  public RebelArgsBuilder bootClasspathWithoutAgentJar(File bootstrapJar) {
    changes.add(RebelArgs.bootClasspath(bootstrapJar));
    return this;
  }

  public RebelArgsBuilder forceConfig(JRebelConfiguration config) {
    changes.add(RebelArgs.configFile(config));
    changes.add(RebelArgs.logFile(config));
    return this;
  }

  public RebelArgsBuilder javaagent() {
    changes.add(RebelArgs.agent(rebel.getJarFile()));
    return this;
  }

  /**
   * Throws IllegalStateException when no native library exists for the current OS and bitness, so
   * no agent argument is added.
   */
  public RebelArgsBuilder nativeAgent(boolean x64) {
    Maybe<File> lib = rebel.getNativeAgent().agentLibForCurrentOS(x64);
    if (lib.isDefined()) {
      changes.add(RebelArgs.nativeAgent(lib.get()));
    } else {
      throw new IllegalStateException("Trying to use native agent without native library present.");
    }
    return this;
  }

  public RebelArgsBuilder notificationUrl(String url) {
    changes.add(RebelArgs.notificationUrl(url));
    return this;
  }

  public RebelArgsBuilder noverify() {
    changes.add(RebelArgs.NOVERIFY);
    return this;
  }

  /**
   * Adds -noverify only when the JRebel instance reports that the javaagent needs it.
   */
  public RebelArgsBuilder optNoverify() {
    if (rebel.needsNoVerifyWithJavaagent()) {
      noverify();
    }
    return this;
  }

  /**
   * Does nothing unless the configuration's pass-proxy option, or its default, is true.
   */
  public RebelArgsBuilder proxySettings(JRebelConfiguration config) {
    if ((Boolean) config.passProxySettings().getValueOrDefault()) {
      changes.merge(getProxyArgs());
    }
    return this;
  }

  public RebelArgsBuilder rebelMetadataPath(File metadataPath) {
    changes.add(RebelArgs.rebelMetadataPath(metadataPath));
    return this;
  }

  public RebelArgsBuilder rebelWorkspacePath(File workspacePath) {
    changes.add(RebelArgs.rebelWorkspacePath(workspacePath));
    return this;
  }

  public RebelArgsBuilder shareClassesNone() {
    changes.add(RebelArgs.SHARECLASSES_NONE);
    return this;
  }

}
