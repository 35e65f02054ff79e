package org.zeroturnaround.javarebel;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.util.Calendar;

/**
 * Licensing handling and information.
 */
public interface Licensing {

  /**
   * Interface fields are implicitly public static final and interface methods implicitly public
   * abstract, so the explicit modifiers below change nothing.
   */
  public static final int API_CODE_OK = 0;
  public static final int API_CODE_GENERAL_EXCEPTION = 1;
  public static final int API_CODE_LICENSING_EXCEPTION = 2;

  /**
   * Already selected license info
   */
  public SDKLicenseInfo getCurrentLicense();
  
  /**
   * Validates your license key. Does not actually activate it.
   * 
   * @param licenseKey literal license key
   * @return license info
   */
  public abstract org.zeroturnaround.javarebel.Licensing.SDKLicenseInfo validateFromKey(String licenseKey);

  /**
   * Validates your license file. Does not actually activate it.
   * 
   * @param licenseFile license file
   * @return license info
   */
  public abstract org.zeroturnaround.javarebel.Licensing.SDKLicenseInfo validateFromFile(File licenseFile);

  /**
   * Activates JRebel by installing a given license key.
   * 
   * @param licenseKey literal license key
   * @return license info
   */
  public abstract org.zeroturnaround.javarebel.Licensing.SDKLicenseInfo activateFromKey(String licenseKey);

  /**
   * Activates JRebel by installing a license keyfile.
   * 
   * @param licenseFile license file
   * @return license info
   */
  public abstract org.zeroturnaround.javarebel.Licensing.SDKLicenseInfo activateFromFile(File licenseFile);

  /**
   * Is installed key enterprise or not.
   */
  public abstract boolean isEnterprise();

  /**
   * Reserve a seat in the current lease.
   */
  public abstract void reserveSeat();

  /**
   * Set current lease offline.
   */
  public abstract void goOffline(int hours);

  /**
   * Resume the current lease to online status.
   */
  public abstract void goOnline();

  /**
   * Deliver the queued activation notification message.
   */
  void deliverQueuedActivationMessage();

  /**
   * Returns activated license information
   */
  public abstract Licensing.SDKLicenseInfo getLicenseInfo();

  /**
   * JRebel API license activation/validation exception.
   * 
   */
  public class ActivationException extends Exception {
    /**
     * Fixed so the serialized form does not depend on a computed default. A class nested in an
     * interface is implicitly public static.
     */
    private static final long serialVersionUID = 555L;

    /**
     * Values for faultCode, 1 through 11; the SDKLicenseInfo constructor always uses
     * INVALID_LICENSE.
     */
    public static final int TEMP_FILE_WRITE = 1;
    public static final int LICENSE_FILE_WRITE = 2;
    public static final int INVALID_LICENSE = 3;
    public static final int PROPERTIES_FILE_WRITE = 4;
    public static final int LS2_CONNECT_FAILURE = 5;
    public static final int LS_NOT_CONFIGURED = 6;
    public static final int INVALID_KEY_STRING = 7;
    public static final int MYJREBEL_CONNECTION_ERROR = 8;
    public static final int LICENSE_EXPIRED = 9;
    public static final int MYJREBEL_LIMIT_EXCEEDED = 10;
    public static final int FILE_DOES_NOT_EXIST = 11;
    
    /**
     * Code for programmatic use of the fault.
     */
    protected int faultCode;
    
    /**
     * Human-readable error description.
     */
    protected String faultString;
    /**
     * Set only by the SDKLicenseInfo constructor; null after the other two.
     */
    protected SDKLicenseInfo licenseInfo;
    
    public ActivationException(int faultCode, Exception cause) {
      // faultString stays null with this constructor.
      this(faultCode, cause, null);
    }

    public ActivationException(int faultCode, Exception cause, String faultString) {
      // cause may be null, as the SDKLicenseInfo constructor passes it.
      super(cause);
      this.faultCode = faultCode;
      this.faultString = faultString;
    }

    public ActivationException(SDKLicenseInfo info) {
      // info must not be null: getErrorMessage is called on it while building the arguments, so
      // null throws NullPointerException.
      this(Licensing.ActivationException.INVALID_LICENSE, null, info.getErrorMessage());
      this.licenseInfo = info;
      this.faultString = info.getErrorMessage();
    }

    public int getFaultCode() {
      return this.faultCode;
    }

    public String getFaultString() {
      return this.faultString;
    }

    public SDKLicenseInfo getLicenseInfo() {
      return this.licenseInfo;
    }
  }

  /**
   * Thrown when the license has expired; carries the expired license's info.
   */
  public class ExpiredLicenseException extends RuntimeException {
    private static final long serialVersionUID = 555L;

    protected SDKLicenseInfo licenseInfo;

    public ExpiredLicenseException(SDKLicenseInfo info) {
      super(info.getErrorMessage());
      this.licenseInfo = info;
    }

    public SDKLicenseInfo getLicenseInfo() {
      return this.licenseInfo;
    }
  }

  /**
   * SDK license info.
   */
  public interface SDKLicenseInfo extends Serializable {
    /**
     * Values for getLicenseType, 128 through 135, disjoint from the LICENSE_SOURCE_ range.
     */
    public static final int LICENSE_TYPE_UNLICENSED = 128;
    public static final int LICENSE_TYPE_EVALUATION = 129;
    public static final int LICENSE_TYPE_PERSONAL = 130;
    public static final int LICENSE_TYPE_BASE = 131;
    public static final int LICENSE_TYPE_ENTERPRISE = 132;
    public static final int LICENSE_TYPE_FLOATING = 133;
    public static final int LICENSE_TYPE_DEDICATED = 134;
    public static final int LICENSE_TYPE_FULL = 135;

    /**
     * Each LICENSE_SOURCE_ value indexes LICENSES: LICENSES[LICENSE_SOURCE_FILE], index 4, is
     * "License file". Adding a source means adding its label at the matching position.
     */
    public static final int LICENSE_SOURCE_NONE = 0;
    public static final int LICENSE_SOURCE_MYJREBEL = 1;
    public static final int LICENSE_SOURCE_LSERVER1 = 2;
    public static final int LICENSE_SOURCE_LSERVER2 = 3;
    public static final int LICENSE_SOURCE_FILE = 4;
    public static final int LICENSE_SOURCE_EVAL = 5;
    public final static String[] LICENSES = {
      "None",
      "myJRebel",
      "License server 1",
      "License server 2",
      "License file",
      "Evaluation"
    };

    /**
     * @return whether activated license is valid
     */
    public abstract boolean isValid();

    /**
     * @return error message (if available)
     */
    public abstract String getErrorMessage();

    /**
     * Compare against the LICENSE_SOURCE_ constants; the same value indexes LICENSES for a display
     * name.
     */
    public abstract int getLicenseSource();

    /**
     * @return do we have an offline lease instead of normal (valid) license
     */
    public abstract boolean isOfflineLease();

    /**
     * @return JRebel UID for this license
     */
    public abstract String getUid();

    /**
     * @return user's email address
     */
    public abstract String getEMail();

    /**
     * @return user's name if available
     */
    public abstract String getLicenseeName();

    /**
     * @return organization name if available
     */
    public abstract String getLicenseeOrganization();

    /**
     * @return additional string with possible JRebel server warnings
     */
    public abstract String getAdditionalInfo();

    /**
     * @return when does this license become valid
     */
    public abstract Calendar getValidFrom();

    /**
     * @return when does this license expire
     */
    public abstract Calendar getValidUntil();

    /**
     * @return license location (if available)
     */
    public abstract URI getLicenseLocation();

    /**
     * Get the local file containing license data.
     */
    public abstract File getLicenseFile();

    /**
     * Return type of license.
     */
    public int getLicenseType();
  }
}
