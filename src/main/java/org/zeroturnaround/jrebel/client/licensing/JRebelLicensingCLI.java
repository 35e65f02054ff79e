/*
 * Runs each licensing operation as a command in a separate Java process. makeLicensingCall gets
 * the core interface for the configured JVM's java executable and builds system-property JVM
 * arguments, adding proxy settings when enabled. It then runs the named command and deserializes
 * the result from the process output. Every abstract operation maps to a single command name, and
 * activation and validation wrap that call in an ActivationAction passed to the base runners. A
 * successful activation also triggers a background "sendActivationMessage" call. Exceptions raised
 * in the child process come back serialized and are rethrown here.
 */
package org.zeroturnaround.jrebel.client.licensing;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zeroturnaround.common.Either;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.ArgFormatter;
import org.zeroturnaround.common.args.store.StringListArgStore;
import org.zeroturnaround.common.exec.SafeExec.BinExecResult;
import org.zeroturnaround.common.jvm.JavaVM;
import org.zeroturnaround.javarebel.Licensing.ActivationException;
import org.zeroturnaround.javarebel.Licensing.ExpiredLicenseException;
import org.zeroturnaround.javarebel.Licensing.SDKLicenseInfo;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.JRebelCoreInterface;
import org.zeroturnaround.jrebel.client.args.RebelArgsBuilder;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public class JRebelLicensingCLI extends JRebelLicensing {

  /**
   * Supplies the path of the java executable used to obtain the core interface on every call.
   */
  private final JavaVM jvm;
  private final JRebel jrebel;

  public JRebelLicensingCLI(JRebelConfiguration config, JRebel jrebel, JavaVM jvm, String ideId) {
    super(config, ideId);
    this.jrebel = jrebel;
    this.jvm = jvm;
  }

  /**
   * The child process reports results by exit code. Exit 0 means the output holds a serialized
   * SDKLicenseInfo, exit 1 means errorOutput holds a message, and exit 2 means the output holds a
   * serialized exception. Any other code is an error. A null args value is sent as an empty
   * string. An IOException while running the command or deserializing becomes a RuntimeException.
   */
  final SDKLicenseInfo makeLicensingCall(String cmd, String args) throws ActivationException {
    JRebelCoreInterface core = jrebel.getCoreInterface(jvm.pathToJavaExe());
    try {
      // The child receives the IDE id, the absolute path of the configuration file, and the legacy
      // license-server flag copied from this process's system property, which defaults to "false".
      String[] jvmArgs = new String[]{
          "-Drebel.log.stdout=false",
          "-Drebel.env.ide=" + ideId,
          "-Drebel.properties=" + config.getConfigurationFile().getAbsolutePath(),
          "-Drebel.license_server.legacy=" + System.getProperty("rebel.license_server.legacy", "false")
      };
      // Proxy arguments are merged only when the flag is set and the builder reports additions.
      // The store wraps a copy of the base arguments, and its previewed list replaces jvmArgs as a
      // whole.
      if (usingNetworkProxy) {
        ArgChanges proxyJvmArgs = RebelArgsBuilder.getProxyArgs();
        if (proxyJvmArgs.hasAdditions()) {
          StringListArgStore dummyJvmStore = new StringListArgStore(new ArrayList(Arrays.asList(jvmArgs)), ArgFormatter.ID);
          List previewedJvmArgs = dummyJvmStore.preview(proxyJvmArgs);
          jvmArgs = (String[])previewedJvmArgs.toArray(new String[previewedJvmArgs.size()]);
        }
      }
      BinExecResult res = core.executeLicensingCommand(jvmArgs, cmd, (args == null? "" : args));
      switch(res.exitCode) {
        case 0: // Ok.
          // Exit 0 with no output bytes is treated as a failure rather than returning a null
          // license.
          if (res.output.length == 0) {
            throw new RuntimeException("Empty result from licensing API call: " + cmd);
          } else {
            try {
              ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(res.output));
              return (SDKLicenseInfo)ois.readObject();
            } catch (ClassNotFoundException ex) {
              throw new RuntimeException("Invalid result from licensing API call: " + cmd, ex);
            }
          }
        case 1: // Error reported on the error output.
          throw new RuntimeException(res.errorOutput);
        // Only ActivationException and ExpiredLicenseException are rethrown as they are. Other
        // Throwables are wrapped in a RuntimeException, and a deserialized object that is not a
        // Throwable is reported by its class name.
        case 2: // Java Exception.
          if (res.output.length == 0) {
            throw new RuntimeException("Empty result from licensing API call: " + cmd);
          } else {
            try {
              ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(res.output));
              Object ob = ois.readObject();
              if (ob instanceof ActivationException) {
                throw (ActivationException)ob;
              } else if (ob instanceof ExpiredLicenseException) {
                throw (ExpiredLicenseException)ob;
              } else if (ob instanceof Throwable) {
                throw new RuntimeException("Invalid Exception from licensing API call: " + cmd, (Throwable)ob);
              } else {
                throw new RuntimeException("Expected exception from licensing API call: " + cmd + ", but got " + ob.getClass().getName());
              }
            } catch (ClassNotFoundException ex) {
              throw new RuntimeException("Invalid result from licensing API call: " + cmd, ex);
            }
          }
        default:
          throw new RuntimeException("Invalid error code (" + res.exitCode + ") from licensing API call: " + cmd);
      }
    } catch (IOException ex) {
      throw new RuntimeException("Error communicating with licensing API", ex);
    }
  }

  @Override
  public Either activateLicenseFile(final File f) {
    // The typed overload converts the file to an absolute path, which becomes the command
    // argument.
    return doActivationAction(new ActivationAction() {
      public SDKLicenseInfo activate(File licenseFile) throws ActivationException {
        return makeLicensingCall("activateFromFile", licenseFile.getAbsolutePath());
      }

      @Override
      public SDKLicenseInfo activate(Object param) throws ActivationException {
        return activate((File)param);
      }
    }, f);
  }

  @Override
  public Either activateLicenseToken(final String licenseCode) {
    // strip line breaks from the license code
    String cleanerLicenseCode = licenseCode.replaceAll("(\\r|\\n)", "");
    // The cleaned code is the input, so a code pasted as "AB\r\nCD" is sent as "ABCD".
    return doActivationAction(new ActivationAction() {

      @Override
      public SDKLicenseInfo activate(Object param) throws ActivationException {
        return activate((String)param);
      }

      public SDKLicenseInfo activate(String code) throws ActivationException {
        return makeLicensingCall("activateFromKey", code);
      }
    }, cleanerLicenseCode);
  }

  @Override
  protected synchronized void fireActivationEvent() {
    // Sends the activation message on a daemon thread, so activation returns without waiting for
    // another child process and the thread cannot keep the JVM alive. An ActivationException is
    // swallowed, but a RuntimeException from makeLicensingCall ends the thread.
    Thread activator = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          makeLicensingCall("sendActivationMessage", null);
        } catch (ActivationException ex) {
          // empty intentionally
        }
      }
    }, "Activation");
    activator.setDaemon(true);
    activator.start();
  }

  @Override
  public LicensingStatus getLicensingStatus() {
    LicensingStatus retval;
    try {
      // A valid license gives a status with no message, and an invalid one a status with the
      // no-valid-license message. An expired-license exception gives a status built from the
      // exception's license info. Any other ActivationException is logged and rethrown unchecked,
      // because this method declares no checked exceptions.
      SDKLicenseInfo licenseInfo = makeLicensingCall("getCurrentLicense", null);
      if (licenseInfo.isValid()) {
        retval = new LicensingStatus(licenseInfo, null);
      } else {
        retval = new LicensingStatus(licenseInfo, MSG_NO_VALID_LICENSE);
      }
    } catch (ExpiredLicenseException ex) {
      JRebelClientAdapter.getInstance().error(ex);
      retval = new LicensingStatus(ex.getLicenseInfo(), MSG_LICENSE_EXPIRED);
    } catch (ActivationException ex) {
      JRebelClientAdapter.getInstance().error(ex);
      throw new RuntimeException("Invalid exception from licensing API", ex);
    }
    return retval;
  }

  @Override
  public void goOffline() throws ActivationException {
    makeLicensingCall("goOffline", null);
  }

  @Override
  public void goOffline(int repetition) throws ActivationException {
    // The repetition count is sent as its decimal string; the no-argument overload sends no
    // argument at all.
    makeLicensingCall("goOffline", String.valueOf(repetition));
  }

  @Override
  public void goOnline() throws ActivationException {
    makeLicensingCall("goOnline", null);
  }

  @Override
  public void reserveSeat() throws ActivationException {
    makeLicensingCall("reserveSeat", null);
  }

  @Override
  public Either validateLicenseFile(final File f) {
    // Uses doValidationAction, so no activation message is sent.
    return doValidationAction(new ActivationAction() {
      public SDKLicenseInfo activate(File licenseFile) throws ActivationException {
        return makeLicensingCall("validateFromFile", licenseFile.getAbsolutePath());
      }

      @Override
      public SDKLicenseInfo activate(Object param) throws ActivationException {
        return activate((File)param);
      }
    }, f);
  }

  @Override
  public Either validateLicenseToken(final String licenseCode) {
    // Removes CR and LF characters just as activateLicenseToken does before the key is sent.
    String cleanerLicenseCode = licenseCode.replaceAll("(\\r|\\n)", "");
    return doValidationAction(new ActivationAction() {

      @Override
      public SDKLicenseInfo activate(Object param) throws ActivationException {
        return activate((String)param);
      }

      public SDKLicenseInfo activate(String code) throws ActivationException {
        return makeLicensingCall("validateFromKey", code);
      }
    }, cleanerLicenseCode);
  }
}
