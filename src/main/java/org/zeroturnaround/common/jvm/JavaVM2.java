package org.zeroturnaround.common.jvm;

import java.util.Map;

/**
 * Separate from JavaVM and implemented by both JVM classes here. CurrentJVM returns its internal
 * map rather than a copy, so changes to it show in that instance.
 */
public interface JavaVM2 {

  /**
   * <p>
   * Evaluates some VM specific information for the detailed version
   * description. Checks the properties:
   * <ul>
   * <li>{@link JVMUtil#JAVA_VM_NAME}</li>
   * <li>{@link JVMUtil#JAVA_VM_VERSION}</li>
   * <li>{@link JVMUtil#JAVA_VM_INFO}</li>
   * <li>{@link JVMUtil#JAVA_VM_VENDOR}</li>
   * <li>{@link JVMUtil#OS_ARCH}</li>
   * </ul>
   * Note that this is an expensive operation performed once per VM.
   * </p>
   * 
   * @return VM specific <code>System.getProperties(...)</code> info
   */
  public Map getVersionProperties();

}
