// Stand-in for the agent's licensing: it knows no licence and refuses every activation and validation.
package com.talnolio.javarebel;

import java.io.File;

import org.zeroturnaround.javarebel.Licensing;
import org.zeroturnaround.javarebel.SDKLicenseInfoImpl;

public class SDKLicensingImpl implements Licensing {

  /**
   * The only answer: no licence, not valid.
   */
  static final SDKLicenseInfo NO_LICENCE = new SDKLicenseInfoImpl(null, SDKLicenseInfo.LICENSE_SOURCE_NONE,
      SDKLicenseInfo.LICENSE_TYPE_UNLICENSED, false, null, null, null, null, null, null, null, null, false,
      "no valid licence");

  public SDKLicenseInfo getCurrentLicense() {
    return NO_LICENCE;
  }

  public SDKLicenseInfo getLicenseInfo() {
    return NO_LICENCE;
  }

  public SDKLicenseInfo validateFromKey(String licenseKey) {
    return NO_LICENCE;
  }

  public SDKLicenseInfo validateFromFile(File licenseFile) {
    return NO_LICENCE;
  }

  public SDKLicenseInfo activateFromKey(String licenseKey) {
    return NO_LICENCE;
  }

  public SDKLicenseInfo activateFromFile(File licenseFile) {
    return NO_LICENCE;
  }

  public boolean isEnterprise() {
    return false;
  }

  public void reserveSeat() {
  }

  public void goOffline(int hours) {
  }

  public void goOnline() {
  }

  public void deliverQueuedActivationMessage() {
  }
}
