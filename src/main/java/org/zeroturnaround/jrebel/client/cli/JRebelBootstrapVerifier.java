package org.zeroturnaround.jrebel.client.cli;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.zeroturnaround.common.jvm.JVMUtil;
import org.zeroturnaround.common.jvm.JavaExeJVM;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;
import org.zeroturnaround.zip.ZipUtil;

public class JRebelBootstrapVerifier {

  /**
   * Compare two java versions' information
   *
   * @param jvmProperties -- java version information of the JVM
   * @param bootstrapProperties -- java version information the bootstrap was made for
   * @return true if they are equal and such bootstrap can be used with this java or 
   * false if they are different and the bootstrap will not work on this java
   */
  public static boolean compare(Map<String, String> jvmProperties, Properties bootstrapProperties) {
    // Both sides are reduced to one detailed version string built from VM name, version, info,
    // vendor and os.arch; any difference fails the match.
    String jvmVersion = JVMUtil.getDetailedJavaVersion(
        jvmProperties.get("java.vm.name"),
        jvmProperties.get("java.vm.version"),
        jvmProperties.get("java.vm.info"),
        jvmProperties.get("java.vm.vendor"),
        jvmProperties.get("os.arch"));

    final String bootstrapVersion = JVMUtil.getDetailedJavaVersion(
        bootstrapProperties.getProperty("java.vm.name"),
        bootstrapProperties.getProperty("java.vm.version"),
        bootstrapProperties.getProperty("java.vm.info"),
        bootstrapProperties.getProperty("java.vm.vendor"),
        bootstrapProperties.getProperty("os.arch"));

    return (jvmVersion.equals(bootstrapVersion));

  }

  /**
   * Args: rebel jar, a zip holding jrebel-bootstrap.properties, and the java executable to check.
   * Exits 0 when the bootstrap matches that JVM; otherwise prints the bootstrap jar path for it,
   * if there is one, and exits 2.
   */
  public static void main(String[] args) throws IOException {
    SilentOutJRebelClientAdapter.init();

    File jrebel = new File(args[0]);

    StandaloneJRebel sjr = new StandaloneJRebel(jrebel);

    File bootstrapJar = new File(args[1]);
    File javaExe = new File(args[2]);

    File tmpDir = new File(System.getProperty("java.io.tmpdir"));

    // Version data comes from the JVM named in the third argument, not from the one running this
    // tool.
    JavaExeJVM targetJVM = new JavaExeJVM(javaExe.getAbsolutePath(), tmpDir);

    Map<String, String> versionProperties = targetJVM.getVersionProperties();
    byte[] bsProps = ZipUtil.unpackEntry(bootstrapJar, "jrebel-bootstrap.properties");

    Properties jrebelBootstrapProps = new Properties();

    jrebelBootstrapProps.load(new ByteArrayInputStream(bsProps));

    if (compare(versionProperties, jrebelBootstrapProps)) {
      System.exit(0);
    } else {
      File bootstrapJarFile = sjr.getBootstrapJarFile(targetJVM, ProgressMonitor.NONE);
      if (bootstrapJarFile != null) {      
        System.out.println(bootstrapJarFile.getAbsolutePath());
      }
      System.exit(2);
    }
  }
}
