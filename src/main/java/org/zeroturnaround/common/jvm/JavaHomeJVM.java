package org.zeroturnaround.common.jvm;

import java.io.File;

/**
 * Holds information about a JVM with given java.home.
 * 
 */
public class JavaHomeJVM extends JavaExeJVM {

  public final File javaHome;

  /**
   * <p>
   * Initializes the instance with given java home.
   * </p>
   * 
   * @param javaHome
   */
  public JavaHomeJVM(File javaHome, File tmpDir) {
    // Uses "java" from PATH when no executable is found under the home. Its lastModified is then
    // 0.
    super((String) JVMUtil.getPathToJava(javaHome).getOrElse("java"), tmpDir);
    this.javaHome = javaHome;
  }

  /**
   * <p>
   * Initializes the instance with given java.home (as a String).
   * </p>
   * 
   * @param javaHome
   */
  public JavaHomeJVM(String javaHome, File tmpDir) {
    // Only wraps the string in a File; the home is not checked to exist.
    this(new File(javaHome), tmpDir);
  }

  /**
   * <p>
   * Checks if a possible java home is actually a java home.
   * </p>
   * 
   * @param javaHome
   *          possible java home
   * @return true if java executable was found at expected path
   */
  public static boolean isValid(String javaHome) {
    // Valid means an executable was found in jre/bin or bin under the home.
    return JVMUtil.getPathToJava(new File(javaHome)).isDefined();
  }

  /**
   * @return java home
   */
  public File getJavaHome() {
    return javaHome;
  }

  /**
   * @return true if java executable was found at expected path
   */
  public boolean isValid() {
    return JVMUtil.getPathToJava(getJavaHome()).isDefined();
  }

}
