/*
 * Performs licensing operations in the current JVM by calling a Licensing implementation directly.
 * The constructor builds a JRebelLicensingClassLoader over the given JRebel jar, with the supplied
 * loader as parent, and creates the implementation class by name through it. Each operation
 * delegates to one method of that instance, and activation and validation go through the base
 * class's Either-producing runners. A failure to build the loader or to load the implementation is
 * reported to the client adapter and thrown as a RuntimeException from the constructor.
 */
package org.zeroturnaround.jrebel.client.licensing;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.zeroturnaround.common.Either;
import org.zeroturnaround.javarebel.Licensing;
import org.zeroturnaround.javarebel.Licensing.ExpiredLicenseException;
import org.zeroturnaround.javarebel.Licensing.SDKLicenseInfo;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public class JRebelLicensingSameProcess extends JRebelLicensing {

  @Override
  public Either activateLicenseFile(final File f) {
    return doActivationAction(new ActivationAction() {
      // Unlike the CLI variant, the File object itself is handed over rather than its path.
      public SDKLicenseInfo activate(File licenseFile) {
        return licensing.activateFromFile(licenseFile);
      }

      @Override
      public SDKLicenseInfo activate(Object param) {
        return activate((File)param);
      }
    }, f);
  }

  @Override
  public Either activateLicenseToken(String licenseCode) {
    // strip line breaks from the license code
    String cleanerLicenseCode = licenseCode.replaceAll("(\\r|\\n)", "");
    return doActivationAction(new ActivationAction() {
      @Override
      public SDKLicenseInfo activate(Object param) {
        return activate((String)param);
      }

      public SDKLicenseInfo activate(String code) {
        return licensing.activateFromKey(code);
      }
    }, cleanerLicenseCode);
  }

  @Override
  public LicensingStatus getLicensingStatus() {
    LicensingStatus retval;
    try {
      // Same status mapping as the CLI variant, except that no other checked exception has to be
      // handled here.
      SDKLicenseInfo licenseInfo = licensing.getCurrentLicense();
      if (licenseInfo.isValid()) {
        retval = new LicensingStatus(licenseInfo, null);
      } else {
        retval = new LicensingStatus(licenseInfo, JRebelLicensing.MSG_NO_VALID_LICENSE);
      }
    } catch(ExpiredLicenseException ex) {
      JRebelClientAdapter.getInstance().error(ex);
      retval = new LicensingStatus(ex.getLicenseInfo(), JRebelLicensing.MSG_LICENSE_EXPIRED);
    }
    return retval;
  }

  @Override
  public void goOffline() {
    // The no-argument form delegates with a repetition of 1, whereas the CLI variant sends no
    // argument.
    goOffline(1);
  }

  @Override
  public void goOffline(int repetition) {
    licensing.goOffline(repetition);
  }

  @Override
  public void goOnline() {
    licensing.goOnline();
  }

  @Override
  public void reserveSeat() {
    // Seat reservation is not available in this mode, so every call throws.
    throw new UnsupportedOperationException();
  }

  @Override
  public Either validateLicenseFile(final File f) {
    return doActivationAction(new ActivationAction() {
      public SDKLicenseInfo activate(File licenseFile) {
        return licensing.validateFromFile(licenseFile);
      }

      @Override
      public SDKLicenseInfo activate(Object param) {
        return activate((File)param);
      }
    }, f);
  }

  @Override
  public Either validateLicenseToken(final String licenseCode) {
    String cleanerLicenseCode = licenseCode.replaceAll("(\\r|\\n)", "");
    return doActivationAction(new ActivationAction() {
      @Override
      public SDKLicenseInfo activate(Object param) {
        return activate((String)param);
      }

      public SDKLicenseInfo activate(String code) {
        return licensing.validateFromKey(code);
      }
    }, cleanerLicenseCode);
  }

  /**
   * createLicensingCL reads this field during construction, so it must be assigned before that
   * call.
   */
  private final File jrebelJar;

  /**
   * Created once in the constructor and used by every operation.
   */
  final Licensing licensing;

  public JRebelLicensingSameProcess(JRebelConfiguration config, File jrebelJar, ClassLoader rebelCL, String ideId) {
    super(config, ideId);
    this.jrebelJar = jrebelJar;

    // Licensing is instantiated through its own class loader on top of the JRebel jar
    ClassLoader classloader = createLicensingCL(rebelCL);

    // instantiate the Licensing through its implementation
    licensing = loadLicensingImpl(classloader);
  }

  /**
   * Converts the jar file to a URL; a MalformedURLException is logged and wrapped, which aborts
   * construction.
   */
  private ClassLoader createLicensingCL(ClassLoader parent) {
    ClassLoader needed;
    try {
      URL jrebelUrl = jrebelJar.toURI().toURL();
      needed = new JRebelLicensingClassLoader(jrebelUrl, parent);
    } catch (MalformedURLException ex) {
      JRebelClientAdapter.getInstance().error(ex);
      throw new RuntimeException(ex);
    }
    return needed;
  }

  private Licensing loadLicensingImpl(ClassLoader cl) {
    Licensing l;
    try {
      // The dedicated loader delegates the Licensing SDK types to its parent, so the cast to
      // Licensing matches this class's view of that type. Any failure is logged and wrapped,
      // including a missing class, no accessible no-argument constructor or a failed cast.
      l = (Licensing) cl.loadClass("com.talnolio.javarebel.SDKLicensingImpl").newInstance();
    } catch (Exception ex) {
      JRebelClientAdapter.getInstance().error(ex);
      throw new RuntimeException(ex);
    }
    return l;
  }
}
