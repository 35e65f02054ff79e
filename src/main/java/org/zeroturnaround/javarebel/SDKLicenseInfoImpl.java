/*
 * Holds one license description in final fields that are set once by the constructor, and returns
 * each field through a getter of Licensing.SDKLicenseInfo. No argument is checked or defaulted, so
 * a null passed in comes back as null. The Calendar, File and URI values are kept as the very
 * objects passed in, so a caller that changes a Calendar changes what this object later reports.
 */
package org.zeroturnaround.javarebel;

import java.io.File;
import java.net.URI;
import java.util.Calendar;

/**
 * Immutable information about license.
 */
public class SDKLicenseInfoImpl implements Licensing.SDKLicenseInfo {

  private static final long serialVersionUID = 555L;

  private final String    uid;
  /**
   * The shown code puts no range on these two codes; they are stored exactly as given.
   */
  private final int       licenseSource;
  private final int       licenseType;
  private final boolean   valid;
  private final Calendar  validFrom;
  private final Calendar  validUntil;
  private final String    licenseeName;
  private final String    licenseeOrganization;
  private final String    additionalInfo;
  private final String    email;
  private final File      licenseFile;
  private final boolean   offlineLease;
  private final URI       licenseLocation;
  private final String    errorMessage;

  /**
   * Argument order differs from field order: licenseLocation comes before licenseFile, and
   * organization fills licenseeOrganization, so match arguments by name rather than by position.
   */
  public SDKLicenseInfoImpl(String uid, int licenseSource, int licenseType, boolean valid,
                            Calendar validFrom, Calendar validUntil, String licenseeName, String organization,
                            String additionalInfo, String email, URI licenseLocation, File licenseFile,
                            boolean offlineLease, String errorMessage) {
    this.uid                    = uid;
    this.licenseSource          = licenseSource;
    this.licenseType            = licenseType;
    this.valid                  = valid;
    this.validFrom              = validFrom;
    this.validUntil             = validUntil;
    this.licenseeName           = licenseeName;
    this.licenseeOrganization   = organization;
    this.additionalInfo         = additionalInfo;
    this.email                  = email;
    this.licenseFile            = licenseFile;
    this.offlineLease           = offlineLease;
    this.licenseLocation        = licenseLocation;
    this.errorMessage           = errorMessage;
  }

  public String getAdditionalInfo() {
    return additionalInfo;
  }

  /**
   * The getter name is spelled getEMail, and it returns the email field.
   */
  public String getEMail() {
    return email;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public File getLicenseFile() {
    return licenseFile;
  }

  public URI getLicenseLocation() {
    return licenseLocation;
  }

  public int getLicenseSource() {
    return licenseSource;
  }

  public int getLicenseType() {
    return licenseType;
  }

  public String getLicenseeName() {
    return licenseeName;
  }

  public String getLicenseeOrganization() {
    return licenseeOrganization;
  }

  public String getUid() {
    return uid;
  }
  
  public Calendar getValidFrom() {
    return validFrom;
  }

  /**
   * The same Calendar object that was passed to the constructor, with no copy taken.
   */
  public Calendar getValidUntil() {
    return validUntil;
  }

  public boolean isOfflineLease() {
    return offlineLease;
  }

  /**
   * Returns the flag fixed at construction. It is not checked again against validFrom or
   * validUntil, so it does not change as time passes.
   */
  public boolean isValid() {
    return valid;
  }

}
