/*
 * Factory for the JVM launch arguments that start a process with JRebel. Each method builds an Arg
 * through the Arg helpers: a plain flag, a flag with a separator and file path, or a system
 * property. Several attach a regular expression through withValuesMatching that targets JRebel's
 * own jar, bootstrap jar or native library path. RebelArgsBuilder collects these values into an
 * ArgChanges.
 */
package org.zeroturnaround.jrebel.client.args;

import java.io.File;

import org.zeroturnaround.common.args.Arg;
import org.zeroturnaround.common.args.ArgOpaque;
import org.zeroturnaround.common.args.ArgTriple;
import org.zeroturnaround.common.options.Option;
import org.zeroturnaround.jrebel.client.JRebelNativeAgent;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;

public class RebelArgs {

  /**
   * A flag with no value, added by RebelArgsBuilder.noverify.
   */
  public static ArgOpaque NOVERIFY = Arg.simple("-noverify");

  /**
   * Yields -Xshareclasses:none, and its pattern matches only the value none.
   */
  public static ArgTriple SHARECLASSES_NONE = Arg.triple("-Xshareclasses", ":", "none").withValuesMatching("none");

  /**
   * Builds -javaagent:<absolute jar path>. The pattern matches values ending in jrebel.jar, such
   * as /opt/x/jrebel.jar, but not other agent jars.
   */
  public static ArgTriple agent(File jarFile) {
    return Arg.tripleWithPath("-javaagent", ":", jarFile).withValuesMatching(".*jrebel\\.jar");
  }

  /**
   * Joins every given path under -Xbootclasspath/p in argument order. The pattern matches values
   * containing jrebel followed later by bootstrap.
   */
  public static ArgTriple bootClasspath(File... paths) {
    return Arg.tripleWithPaths("-Xbootclasspath/p", ":", paths).withValuesMatching(".*jrebel.*bootstrap.*");
  }

  /**
   * Passes the configuration's file as the rebel.properties system property.
   */
  public static ArgTriple configFile(JRebelConfiguration config) {
    return Arg.propertyWithPath("rebel.properties", config.getConfigurationFile());
  }

  public static ArgTriple httpNonProxyHosts(String nonProxyHosts) {
    return Arg.property("http.nonProxyHosts", nonProxyHosts);
  }

  public static ArgTriple httpProxyHost(String proxyHost) {
    return Arg.property("http.proxyHost", proxyHost);
  }

  public static ArgTriple httpProxyPort(String proxyPort) {
    return Arg.property("http.proxyPort", proxyPort);
  }

  public static ArgTriple logFile(JRebelConfiguration config) {
    return Arg.optionWithPath((Option) config.logFile());
  }

  /**
   * The pattern comes from JRebelNativeAgent rather than being written here.
   */
  public static ArgTriple nativeAgent(File agentLib) {
    return Arg.agentWithPaths("-agentpath", ":", agentLib).withValuesMatching(JRebelNativeAgent.NATIVE_AGENT_PATTERN);
  }

  public static ArgTriple notificationUrl(String notificationUrl) {
    return Arg.property("rebel.notification.url", notificationUrl);
  }

  public static ArgTriple rebelEnvIde(String ide) {
    return Arg.property("rebel.env.ide", ide);
  }

  public static ArgTriple rebelEnvIdeProduct(String product) {
    return Arg.property("rebel.env.ide.product", product);
  }

  public static ArgTriple rebelEnvIdeVersion(String version) {
    return Arg.property("rebel.env.ide.version", version);
  }

  public static ArgTriple rebelLog(JRebelConfiguration config) {
    return Arg.option(config.rebelLog());
  }

  /**
   * A fixed rebel.log=true property, unlike rebelLog, which takes its option from the
   * configuration.
   */
  public static ArgTriple rebelLogDebug() {
    return Arg.property("rebel.log", "true");
  }

  public static ArgTriple rebelMetadataPath(File metadataDir) {
    return Arg.propertyWithPath("rebel.metadata.path", metadataDir);
  }

  public static ArgTriple rebelWorkspacePath(File workspacePath) {
    return Arg.propertyWithPath("rebel.workspace.path", workspacePath);
  }

}
