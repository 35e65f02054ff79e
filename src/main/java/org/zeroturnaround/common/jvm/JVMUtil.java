package org.zeroturnaround.common.jvm;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zeroturnaround.common.Maybe;

/**
 * <p>
 * Static helpers for working with JVM properties.
 * </p>
 * 
 * @see JavaVM
 * @see JavaVM2
 * 
 */
public class JVMUtil {
  
  public static final String JAVA_HOME = "java.home";
  
  public static final String JAVA_VERSION = "java.version";
  
  public static final String JAVA_VENDOR = "java.vendor";
  
  public static final String JAVA_VM_NAME = "java.vm.name";
  
  public static final String JAVA_VM_VERSION = "java.vm.version";
  
  public static final String JAVA_VM_INFO = "java.vm.info";
  
  public static final String JAVA_VM_VENDOR = "java.vm.vendor";
  
  public static final String OS_ARCH = "os.arch";
  
  /**
   * Eight digits, an underscore, then digits. For IBM vendors the first match replaces the whole
   * vm info.
   */
  private final static Pattern IBM_VM_INFO = Pattern.compile("\\d{8}_\\d+");
  
  /**
   * Outer loop is file names and inner loop is locations. So any "java" wins over "java.exe", and
   * jre/bin wins over bin for the same name. For example, a home containing both jre/bin/java and
   * bin/java yields jre/bin/java.
   */
  private static final String[] candidateJavaFiles = new String[] {
                                                                   "java",
                                                                   "java.exe",
                                                                   "j9",
                                                                   "j9.exe" };  
  private static final String[] candidateJavaLocations = new String[] {
                                                                       "jre" + File.separatorChar + "bin" + File.separatorChar,
                                                                       "bin" + File.separatorChar };
  
  /**
   * <p>
   * Finds the java executable within a system path.
   * </p>
   * 
   * @param javaHome
   *          possible java home
   * @return java executable, or <code>null</code> if not found
   */
  public static File findJavaExecutable(File javaHome) {
    for (int j = 0; j < candidateJavaFiles.length; j++) {
      for (int i = 0; i < candidateJavaLocations.length; i++) {
        File java = new File(javaHome, candidateJavaLocations[i] + candidateJavaFiles[j]);
        if (java.isFile()) {
          return java;
        }
      }
    }
    // Only regular files count; directories with these names are skipped.
    return null;
  }

  /**
   * <p>
   * Evaluates the detailed version description of a JVM.
   * </p>
   * 
   * @param vmName
   *          <code>java.vm.name</code> from system properties
   * @param vmVersion
   *          <code>java.vm.version</code> from system properties
   * @param vmInfo
   *          <code>java.vm.info</code> from system properties
   * @param vmVendor
   *          <code>java.vm.vendor</code> from system properties
   * @param osArch
   *          <code>os.arch</code> from system properties
   * @return String consisting of all version specifics
   */
  public static String getDetailedJavaVersion(String vmName, String vmVersion, String vmInfo, String vmVendor, String osArch) {
    if (vmVendor != null && vmVendor.contains("IBM")) {
      Matcher m = IBM_VM_INFO.matcher(vmInfo);
      if (m.find()) {
        vmInfo = m.group();
      }
    }
    // Example: "HotSpot", "25.1", "mixed mode", arch "amd64" gives "HotSpot_25.1_mixed mode_64".
    // An arch without "64", such as "x86", gives "32", and a null arch gives "64". Null parts
    // print as "null".
    return vmName + "_" + vmVersion + "_" + vmInfo + "_" + (osArch == null || osArch.contains("64") ? "64" : "32");
  }

  /**
   * <p>
   * Locates the java executable under a java home directory.
   * </p>
   * 
   * @param javaHome
   *          possible java home
   * @return path to java executable, or {@link Maybe#none()}
   *         if not found
   */
  public static Maybe getPathToJava(File javaHome) {
    // A null or empty home yields none without touching the file system. (An empty home would
    // otherwise resolve bin/java against the root folder.)
    if (javaHome != null && javaHome.getPath().length() > 0) {
      File f = findJavaExecutable(javaHome);
      if (f != null) {
        return Maybe.some(f.getAbsolutePath());
      }
    }
    return Maybe.none();
  }

  /**
   * <p>
   * Provides fallback path to java executable ("java") in case the bootstrap
   * JVM can't or doesn't want to find out the java executable path.
   * </p>
   * 
   * @return fallback path to java executable
   */
  public static String getPathToJavaFallback() {
    String javaHome = System.getProperty(JAVA_HOME);
    // Falls back to "java", resolved via PATH, when java.home is unset or holds no executable.
    return (String) getPathToJava(javaHome != null ? new File(javaHome) : null).getOrElse("java");
  }

}
