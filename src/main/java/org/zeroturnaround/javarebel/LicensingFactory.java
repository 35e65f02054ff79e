/*
 * Supplies the Licensing implementation. On class initialization it reflectively creates the
 * implementation class named in the string and keeps it as one shared instance. If that class
 * cannot be found, it keeps a stand-alone implementation whose methods do nothing and return null
 * or false. getInstance(File) instead loads the same class from a given jar each time it is
 * called.
 */
package org.zeroturnaround.javarebel;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Factory class for obtaining licensing information (provided by JRebel SDK activation).
 * 
 */
public class LicensingFactory {
  private static final Licensing INSTANCE;
  
  static {
    Licensing licensing = null;
    try {
      // Class.forName uses this class's own loader, and newInstance needs a public no-argument
      // constructor.
      licensing = (Licensing) Class.forName("com.talnolio.javarebel.SDKLicensingImpl").newInstance();
    } catch (ClassNotFoundException cnfe) {
    } catch (InstantiationException ie) {
      ie.printStackTrace();
      // Thrown from a static initializer, this surfaces as ExceptionInInitializerError and leaves
      // the class unusable.
      throw new RuntimeException(ie);
    } catch (IllegalAccessException iae) {
      iae.printStackTrace();
      throw new RuntimeException(iae);
    }
    // Because of this fallback, getInstance() never returns null.
    INSTANCE = licensing != null ? licensing : new Licensing(){

      public SDKLicenseInfo activateFromFile(File licenseFile) {
        return null;
      }

      public SDKLicenseInfo activateFromKey(String user) {
        return null;
      }

      public void deliverQueuedActivationMessage() {}

      public SDKLicenseInfo getCurrentLicense() {
        return null;
      }

      public SDKLicenseInfo getLicenseInfo() {
        return null;
      }

      public void goOffline(int daysRemaining) {}

      public void goOnline() {}

      public boolean isEnterprise() {
        return false;
      }

      public void reserveSeat() {}

      public SDKLicenseInfo validateFromFile(File licenseFile) {
        return null;
      }

      public SDKLicenseInfo validateFromKey(String user) {
        return null;
      }
      
    };
  }

  /**
   * Singleton pattern.
   * 
   * @return singleton instance of this class
   */
  public static Licensing getInstance() {
    return INSTANCE;
  }
  
  public static Licensing getInstance(File jar) {
    try {
      // A new loader is created on every call, so two calls with the same jar yield classes from
      // different loaders.
      URLClassLoader ucl = new URLClassLoader(new URL[] { jar.toURI().toURL() });
      return (Licensing) ucl.loadClass("com.talnolio.javarebel.SDKLicensingImpl").newInstance();
    } catch (Exception e) {
      // Any failure is wrapped, including a missing class or an unreadable jar path.
      throw new RuntimeException(e);
    }
  }

}
