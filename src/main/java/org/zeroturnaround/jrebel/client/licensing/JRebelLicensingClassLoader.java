package org.zeroturnaround.jrebel.client.licensing;

import java.net.URL;
import java.net.URLClassLoader;

import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

/**
 * Child-first loader over the JRebel jar. Classes come from the jar before the parent, except the
 * SDK Licensing types. Those must come from the parent so the loaded implementation shares them
 * with this client and casts to Licensing succeed.
 */
public class JRebelLicensingClassLoader extends URLClassLoader {

  private static final String[] SDK_CLASSES = new String[] {
      "org.zeroturnaround.javarebel.Licensing"
  };

  public JRebelLicensingClassLoader(URL licensingJar, ClassLoader parentCL) {
    super(new URL[]{licensingJar}, parentCL);
  }

  /**
   * Check if this class should be loaded using parent class loader.
   * Parent classloader is used for SDK interfaces and exceptions that SDK's implementation depends on.
   *
   * @param className
   *          class name to check against needs of this classloader
   * @return should the class be loaded from parent CL (true) or using the logic of URLClassLoader (false).
   */
  public boolean fromParentFirst(String className) {
    boolean fromParent = false;
    for (String sdkClass : SDK_CLASSES) {
      // Prefix match, so nested types such as Licensing.SDKLicenseInfo and its exceptions also go
      // to the parent.
      if (className.startsWith(sdkClass)) {
        fromParent = true;
        break;
      }
    }
    return fromParent;
  }

  @Override
  protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
    Class clazz = findLoadedClass(name);
    if (clazz == null) {
      // not a class already loaded by this class loader
      if (fromParentFirst(name)) {
        // SDK classes are loaded via the parent
        clazz = super.loadClass(name, resolve);
      } else {
        // Classes the jar lacks, such as JDK types, still resolve through the parent.
        try {
          // loading of class is tried from our jar
          clazz = findClass(name);
        } catch(ClassNotFoundException cnfe) {
          // fall back to the parent class loader
          clazz = getParent().loadClass(name);
        }
      }
    } else {
      // it is a class previously loaded by this instance of classloader
      ClassNotFoundException cnfe = new ClassNotFoundException(name);
      JRebelClientAdapter.getInstance().error(cnfe);
      throw cnfe;
    }
    return clazz;
  }
}
