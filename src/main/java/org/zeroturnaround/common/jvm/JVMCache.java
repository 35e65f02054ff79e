package org.zeroturnaround.common.jvm;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache for JavaVM instances (used for valuable caching of JVM detection and
 * potential invalidation when JVM changes or gets updated).
 * 
 */
public class JVMCache {
  
  /**
   * Only the tmpDir of the first getInstance call is used; later arguments are ignored.
   */
  private static JVMCache instance;
  
  /**
   * Both getters share this map keyed by path string, so a path first cached by one getter is
   * returned as that type by the other.
   */
  private final Map byPath = new HashMap();
  private final File tmpDir;
  
  public JVMCache(File tmpDir) {
    this.tmpDir = tmpDir;
  }
  
  public synchronized static JVMCache getInstance(File tmpDir) {
    if (instance == null) {
      instance = new JVMCache(tmpDir);
    }
    return instance;
  }
  
  /**
   * The entry for "java" is resolved via PATH and has no file to stat, so it is never refreshed.
   * Other paths are compared by their canonical file's timestamp.
   */
  public synchronized JavaVM getJavaExeJVM(String path) {
    JavaVM vm = (JavaVM) byPath.get(path);
    if (vm == null) {
      vm = new JavaExeJVM(path, tmpDir);
      byPath.put(path, vm);
    } else if (!"java".equals(path)) {
      // make sure it's not been updated in meantime
      try {
        File p = new File(path).getCanonicalFile();
        if (vm.lastModified() < p.lastModified()) {
          vm = new JavaExeJVM(path, tmpDir);
          byPath.put(path, vm);
        }
      } catch (IOException e) {
        // just stick to the old one
      }
    }
    return vm;
  }
  
  public synchronized JavaVM getJavaHomeJVM(String path) {
    JavaVM vm = (JavaVM) byPath.get(path);
    if (vm == null) {
      vm = new JavaHomeJVM(path, tmpDir);
      byPath.put(path, vm);
    } else {
      // make sure it's not been updated in meantime
      JavaHomeJVM jvm = new JavaHomeJVM(path, tmpDir);
      if (vm.lastModified() < jvm.lastModified()) {
        vm = jvm;
        byPath.put(path, jvm);
      }
    }
    return vm;
  }

}
