package org.zeroturnaround.jrebel.client.common;

/**
 * Facts about the operating system this client runs on.
 */
public class EnvironmentUtil {

  private static String osName() {
    return System.getProperty("os.name", "");
  }

  public static boolean isWindows() {
    return osName().startsWith("Windows");
  }

  public static boolean isLinux() {
    return osName().startsWith("Linux");
  }

  public static boolean isMac() {
    return osName().startsWith("Mac");
  }

  /**
   * Any architecture name holding "64" counts as 64-bit, as in JVMUtil.getDetailedJavaVersion.
   */
  public static boolean is64Bit(String osArch) {
    return osArch.contains("64");
  }

}
