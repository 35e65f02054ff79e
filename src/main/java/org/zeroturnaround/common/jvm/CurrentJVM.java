/*
 * Describes the JVM this code runs in from its own system properties, without launching a process.
 * The constructor copies eight properties into a map once, using an empty string for any that are
 * absent. The version, vendor and detailed-version answers all read that map. The java executable
 * path is resolved from java.home at construction, falling back to "java".
 */
package org.zeroturnaround.common.jvm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds information about a pre-determined JVM.
 * 
 */
public class CurrentJVM implements JavaVM, JavaVM2 {

  private final Map properties = new HashMap();
  
  private final String pathToJava;
  private final String javaVersion;

  /**
   * Initializes the instance with given properties of the JVM.
   */
  public CurrentJVM() {
    for (String property : new String[] {
                                          JVMUtil.JAVA_HOME, JVMUtil.JAVA_VERSION, JVMUtil.JAVA_VENDOR,
                                          JVMUtil.JAVA_VM_NAME, JVMUtil.JAVA_VM_VERSION, JVMUtil.JAVA_VM_INFO, JVMUtil.JAVA_VM_VENDOR,
                                          JVMUtil.OS_ARCH }) {
      String value = System.getProperty(property);
      // Empty strings let later casts and contains calls run without null checks.
      properties.put(property, value != null ? value : "");
    }
    // An empty java.home gives new File(""), which getPathToJava turns into none, so the path
    // becomes "java".
    pathToJava = (String) JVMUtil.getPathToJava(new File((String) properties.get(JVMUtil.JAVA_HOME))).getOrElse("java");
    javaVersion = (String) properties.get(JVMUtil.JAVA_VERSION);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getDetailedVersion() {
    return JVMUtil.getDetailedJavaVersion((String) properties.get(JVMUtil.JAVA_VM_NAME),
                                          (String) properties.get(JVMUtil.JAVA_VM_VERSION),
                                          (String) properties.get(JVMUtil.JAVA_VM_INFO),
                                          (String) properties.get(JVMUtil.JAVA_VM_VENDOR),
                                          (String) properties.get(JVMUtil.OS_ARCH));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getJavaVersion() {
    return javaVersion;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map getVersionProperties() {
    return properties;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isIBM() {
    // Reads java.vendor, not java.vm.vendor.
    return ((String) properties.get(JVMUtil.JAVA_VENDOR)).contains("IBM");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isJava5OrLater() {
    String version = getJavaVersion();
    // Only a 1.4 prefix counts as older, so the stored "" for a missing version counts as Java 5
    // or later.
    return version == null || !(version.startsWith("1.4"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isJava6OrLater() {
    String version = getJavaVersion();
    return version == null || !(version.startsWith("1.4") || version.startsWith("1.5"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long lastModified() {
    // No file date can be newer than Long.MAX_VALUE.
    return Long.MAX_VALUE;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean needsRebelBootstrap() {
    return isIBM() || !isJava5OrLater();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String pathToJavaExe() {
    return pathToJava;
  }

}
