package org.zeroturnaround.common.jvm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.zeroturnaround.common.exec.SafeExec;
import org.zeroturnaround.common.exec.SafeExec.ExecResult;
import org.zeroturnaround.common.xml.XmlUtil;

/**
 * Holds information about a JVM resolved from the path to the &quot;java&quot;
 * executable.
 * 
 */
public class JavaExeJVM implements JavaVM, JavaVM2 {

  /**
   * Captures the first quoted token after "java version". For example, java version "1.6.0_45"
   * gives 1.6.0_45. Text without this phrase leaves the version null.
   */
  private static final Pattern JAVA_VERSION = Pattern.compile("java version \"(.*?)\"");
  
  private String javaVersion; // lazily initialized
  /**
   * Cache of queried properties. A null value means the JVM did not report that name. Entries are
   * added only after output was parsed.
   */
  private final Map javaProps = new HashMap();

  private final String pathToJava;
  private final long lastModified;
  private final File tmpDir;

  /**
   * Initializes the instance with given java executable.
   * 
   * @param pathToJava
   *          path to the java executable
   * @param tmpDir
   *          directory for the launching support jar
   */
  public JavaExeJVM(String pathToJava, File tmpDir) {
    this.pathToJava = pathToJava;
    long lastModified = 0;
    // "java" is resolved via PATH and has no file to stat. It and unreadable paths keep
    // lastModified at 0, so any real timestamp counts as newer.
    if (!"java".equals(pathToJava)) {
      try {
        lastModified = new File(pathToJava).getCanonicalFile().lastModified();
      } catch (IOException e) {
        // we can't read the lastModified of the java command
      }       
    }
    this.lastModified = lastModified;
    this.tmpDir = tmpDir;
  }

  /**
   * <p>
   * Evaluates system properties from a java process.
   * </p>
   * 
   * @param propertyNames
   *          names of properties to evaluate
   * @return map of system properties evaluated as well as cached in the
   *         instance
   * @throws IOException
   *           if java can't be run or output can't be parsed
   */
  public Map evaluateSystemProperties(String ... propertyNames) throws IOException {
    // The cache is used only when every requested name is present. Otherwise all requested names
    // are queried again, not just the missing ones.
    boolean isCached = true;
    for (String p : propertyNames) {
      if (!javaProps.containsKey(p)) {
        isCached = false;
        break;
      }
    }
    Map props;
    if (isCached) {
      props = javaProps;
    } else {
      props = new HashMap();
      File supportJar = new File(tmpDir, "launchingsupport.jar");
      // The support jar is extracted into tmpDir once and reused by later instances. An empty file
      // left there is overwritten.
      if (!supportJar.exists() || supportJar.length() == 0) {
        // Loaded through JavaHomeJVM's class loader from the classpath resource
        // lib/launchingsupport.jar.
        InputStream is = JavaHomeJVM.class.getClassLoader().getResourceAsStream("lib/launchingsupport.jar");
        if (is == null) {
          throw new IllegalStateException("lib/launchingsupport.jar not found");
        }
        try {
          FileOutputStream os = FileUtils.openOutputStream(supportJar);
          try {
            IOUtils.copy(is, os);
          } finally {
            IOUtils.closeQuietly(os);
          }
        } finally {
          IOUtils.closeQuietly(is);
        }
      }
      if (!supportJar.exists()) {
        throw new IOException("launchingsupport.jar not found at " + supportJar);
      }
      List args = new ArrayList();
      args.addAll(Arrays.asList(new String[] {
                                              pathToJava,
                                              "-cp",
                                              supportJar.getAbsolutePath(),
                                              "org.eclipse.jdt.internal.launching.support.SystemProperties" }));
      args.addAll(Arrays.asList(propertyNames));
      // Runs the helper class on the target JVM with the property names as arguments. Its stdout
      // is parsed as XML of property elements with name and value attributes.
      ExecResult res = SafeExec.execute((String[]) args.toArray(new String[args.size()]));
      String output = res.output;
      // The exit code is not checked, only the output. Empty output returns an empty map and
      // caches nothing, so the next call runs the process again.
      if (output != null && output.length() > 0) { // valid output exists 
        NodeList nodes = XmlUtil.loadXml(output).getDocumentElement().getChildNodes();
        for (int i = 0, len = nodes.getLength(); i < len; i++) {
          Node n = nodes.item(i);
          if (n.getNodeType() == Node.ELEMENT_NODE) {
            Element e = (Element) n;
            if (e.getNodeName().equals("property")) {
              props.put(e.getAttribute("name"), e.getAttribute("value"));
            }
          }
        }
        for (String p : propertyNames) {
          if (!props.containsKey(p)) {
            // Storing null keeps containsKey true, so the next call for this name is a cache hit.
            props.put(p, null); // property not reported by the JVM
          }
        }
        javaProps.putAll(props);
      }
    }
    return props;
  }

  /**
   * <p>
   * Evaluates a single system property using SystemProperties launching
   * support.
   * </p>
   * 
   * @param name
   *          property name
   * @return property value
   */
  public String evaluateSystemProperty(String name) throws IOException {
    // Returns null when the JVM does not report the property or produced no output.
    return (String) evaluateSystemProperties(name).get(name);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getDetailedVersion() {
    Map versionProps = getVersionProperties();
    return JVMUtil.getDetailedJavaVersion((String) versionProps.get(JVMUtil.JAVA_VM_NAME),
                                          (String) versionProps.get(JVMUtil.JAVA_VM_VERSION),
                                          (String) versionProps.get(JVMUtil.JAVA_VM_INFO),
                                          (String) versionProps.get(JVMUtil.JAVA_VM_VENDOR),
                                          (String) versionProps.get(JVMUtil.OS_ARCH));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized String getJavaVersion() {
    // A failed lookup leaves the version null, so it is retried on the next call.
    if (javaVersion != null) {
      return javaVersion;
    }
    try {
      ExecResult res = SafeExec.execute(pathToJavaExe(), "-version"); // this will get an IOException if java is missing or doesn't work
      // "java -version" writes to stderr, so stderr is used whenever stdout is empty.
      String version = res.output.length() > 0 ? res.output : res.errorOutput;
      Matcher m = JAVA_VERSION.matcher(version);
      if (m.find()) {
        javaVersion = m.group(1);
      }
    } catch (IOException e) {
      // can't read the java version
    }
    return javaVersion;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map getVersionProperties() {
    // NB! If user doesn't have correct java at its PATH the props will be empty (and we hide the exception)!
    Map props; 
    try {
      props = evaluateSystemProperties(
        JVMUtil.JAVA_VM_NAME, 
        JVMUtil.JAVA_VM_VERSION,
        JVMUtil.JAVA_VM_INFO, 
        JVMUtil.JAVA_VM_VENDOR,
        JVMUtil.OS_ARCH);
    } catch (IOException e) {
      // The empty map is immutable. getDetailedVersion then yields "null_null_null_64".
      props = Collections.emptyMap();
    }
    return props;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isIBM() {
    boolean isIbm;
    try {
      // A failure to run java counts as not IBM.
      String vendor = evaluateSystemProperty(JVMUtil.JAVA_VENDOR);
      isIbm = vendor != null && vendor.contains("IBM");
    } catch (IOException e) {
      isIbm = false;
    }
    return isIbm;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isJava5OrLater() {
    String version = getJavaVersion();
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
    return lastModified;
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
