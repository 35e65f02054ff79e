/*
 * Defines the shared licensing front end: subclasses supply activation, validation, status and
 * online/offline operations, while this class turns each activation or validation attempt into an
 * Either, with the SDKLicenseInfo on the right and a user-facing message on the left. Subclasses
 * pass an ActivationAction that makes the actual call, and the two runners execute it. After a
 * valid activation, doActivationAction calls fireActivationEvent, which is empty here but can be
 * overridden. An ActivationException is reported to the client adapter and turned into text by
 * extractMessage. The proxy flag is mutable state that subclasses read when making calls.
 */
package org.zeroturnaround.jrebel.client.licensing;

import java.io.File;
import java.util.Calendar;

import org.zeroturnaround.common.Either;
import org.zeroturnaround.javarebel.Licensing.ActivationException;
import org.zeroturnaround.javarebel.Licensing.SDKLicenseInfo;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

/**
 * Base class for JRebelLicensingSameProcess and JRebelLicensingCLI.
 */
public abstract class JRebelLicensing {

  /**
   * Used by the subclasses' getLicensingStatus as the status message for an invalid license; the
   * next constant serves the expired-license case.
   */
  protected static final String MSG_NO_VALID_LICENSE = "You do not have a valid license!";
  protected static final String MSG_LICENSE_EXPIRED = "Your JRebel license has expired!";

  protected final JRebelConfiguration config;
  protected String ideId;
  /**
   * Defaults to true; the CLI subclass adds proxy JVM arguments to its child process only while
   * this is set.
   */
  protected boolean usingNetworkProxy = true;

  public JRebelLicensing(JRebelConfiguration config, String ideId) {
    this.config = config;
    this.ideId = ideId;
  }

  public abstract Either activateLicenseFile(File f);

  public abstract Either activateLicenseToken(String licenseCode);

  /**
   * Maps the outcome of running the action on the input. A valid license becomes a right value,
   * and the activation event is fired first. An invalid license becomes a left value with fixed
   * text. An ActivationException is logged and becomes a left value with the extractMessage text.
   * Other runtime exceptions propagate to the caller.
   */
  protected Either doActivationAction(ActivationAction task, Object input) {
    Either retval;
    try {
      SDKLicenseInfo licenseInfo = task.activate(input);
      if (licenseInfo.isValid()) {
        // The event fires before the result is built, so an override that blocks delays the
        // return; the CLI override starts a background thread instead.
        fireActivationEvent();
        retval = Either.right(licenseInfo);
      } else {
        retval = Either.left("Not a valid license");
      }
    } catch (ActivationException ex) {
      JRebelClientAdapter.getInstance().error(ex);
      String msg = extractMessage(ex);
      retval = Either.left(msg);
    }
    return retval;
  }

  /**
   * Same mapping as doActivationAction, but it never fires the activation event, so a validation
   * has no effect beyond the action itself.
   */
  protected Either doValidationAction(ActivationAction task, Object input) {
    Either retval;
    try {
      SDKLicenseInfo licenseInfo = task.activate(input);
      if (licenseInfo.isValid()) {
        retval = Either.right(licenseInfo);
      } else {
        retval = Either.left("Not a valid license");
      }
    } catch (ActivationException ex) {
      JRebelClientAdapter.getInstance().error(ex);
      String msg = extractMessage(ex);
      retval = Either.left(msg);
    }
    return retval;
  }

  /**
   * A non-null fault string from the exception takes priority; only when it is null is the numeric
   * fault code mapped to a fixed message. For example, code 9 with no fault string gives "The
   * license has expired".
   */
  public String extractMessage(ActivationException ex) {
    String retval;
    if (ex.getFaultString() != null) {
      retval = ex.getFaultString();
    } else {
      switch(ex.getFaultCode()) {
        case 3:
          retval = "Invalid license";
          break;
        case 7:
          retval = "Invalid license code";
          break;
        case 8:
          retval = "Unable to connect to myJRebel";
          break;
        case 9:
          retval = "The license has expired";
          break;
        case 10:
          retval = "The myJRebel license has been activated too many times, please contact support";
          break;
        case 6:
          retval = "License server not configured?";
          break;
        case 5:
          retval = "Error connecting to license server";
          break;
        case 4:
          retval = "Error saving properties file";
          break;
        case 2:
          retval = "Error saving license file";
          break;
        case 1:
          retval = "Error saving temproary file";
          break;
        case 11:
          retval = "The provided License file does not exist or is unreadable";
          break;
        // For unlisted codes, the trial message is returned only when license info is attached,
        // its source is 5 and its valid-until date is earlier than now. The null check
        // short-circuits before the info is dereferenced. Otherwise a generic text holding the
        // code is built.
        default:
          // license source 5 is the trial license
          if (ex.getLicenseInfo() != null && ex.getLicenseInfo().getLicenseSource() == 5 &&
              ex.getLicenseInfo().getValidUntil().before(Calendar.getInstance())) {
            retval = "You have already used up your 14-day JRebel trial period. To extend the period, please contact sales@vendor.example";
          } else {
            retval = "Error(" + ex.getFaultCode() + ") occured: " + ex.getFaultString();
          }
      }
    }
    return retval;
  }

  /**
   * Hook that doActivationAction calls after a successful activation; it does nothing unless
   * overridden.
   */
  protected void fireActivationEvent() {
  }

  /**
   * Returns information about the current license.
   * <p><b>IMPORTANT:</b> The status may not always be valid.
   * @return a kind of message object ({@link LicensingStatus}). Never returns null.
   */
  public abstract LicensingStatus getLicensingStatus();

  public abstract void goOffline() throws ActivationException;

  public abstract void goOffline(int repetition) throws ActivationException;

  public abstract void goOnline() throws ActivationException;

  public boolean isUsingNetworkProxy() {
    return usingNetworkProxy;
  }

  public abstract void reserveSeat() throws ActivationException;

  public void setUsingNetworkProxy(boolean usingNetworkProxy) {
    this.usingNetworkProxy = usingNetworkProxy;
  }

  public abstract Either validateLicenseFile(File f);

  public abstract Either validateLicenseToken(final String licenseCode);

  /**
   * One licensing call. The parameter is typed Object so the same runners can serve both file and
   * key inputs, and implementations cast it back to the type they expect.
   */
  public interface ActivationAction {
    SDKLicenseInfo activate(Object param) throws ActivationException;
  }
}
