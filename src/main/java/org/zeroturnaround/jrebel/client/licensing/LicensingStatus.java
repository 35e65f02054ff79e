package org.zeroturnaround.jrebel.client.licensing;

import java.util.Calendar;

import org.zeroturnaround.common.Either;
import org.zeroturnaround.javarebel.Licensing.SDKLicenseInfo;
import org.zeroturnaround.jrebel.client.stats.TimeAmount;

/**
 * Something that contains all information about the current licensing status.
 */
public class LicensingStatus {

  public final SDKLicenseInfo license;
  public final String error;

  public LicensingStatus(SDKLicenseInfo license, String error) {
    this.license = license;
    this.error = error;
  }

  /**
   * Returns, in days, how much is there left on the evaluation license.
   * <p>
   *
   * @return days left on evaluation license, or null if not on evaluation
   *         license
   */
  public Integer evaluationExpiryDays() {
    Integer days = null;
    // Calls license directly, so callers must check hasLicense() first. Null unless the source is
    // 5 and an end date is set.
    if (5 == license.getLicenseSource() && license.getValidUntil() != null) {
      long now = Calendar.getInstance().getTimeInMillis();
      // Adds one so a partial day counts. 1.5 days left gives 1 + 1 = 2. Half a day past expiry
      // gives 0 + 1 = 1, because integer division truncates toward zero.
      days = (int) ((license.getValidUntil().getTimeInMillis() - now) / MS_PER_DAY + 1);
    }
    return days;
  }

  /**
   * @return true if there is and error
   */
  public boolean hasError() {
    return error != null;
  }

  /**
   * @return true if a license with any type is present
   */
  public boolean hasLicense() {
    return license != null;
  }

  /**
   * @return is any valid server-related license present
   */
  public boolean hasServerLicense() {
    return hasLicense()
        && (2 == license.getLicenseSource()
        || 3 == license.getLicenseSource()
        || 1 == license.getLicenseSource());
  }

  /**
   * @return is any valid licsense type present
   */
  public boolean hasValidLicenseType() {
    return hasLicense()
        && (license.getLicenseSource() != 0);
  }

  /**
   * @return true if there isn't an error and we have a valid license
   */
  public boolean isValid() {
    // Needs no error, a license, and the license's own validity check, all three.
    return ((!hasError()) && hasLicense() && license.isValid());
  }

  public Either toEither() {
    if (isValid()) {
      return Either.right(license);
    }
    // A stored error message takes priority over the generic text.
    return Either.left(hasError() ? error : "You do not have a valid license!");
  }

  @Override
  public String toString() {
    return "LicensingStatus [ hasLicense = " + hasLicense() + " ; " + "error = " + "'" + error + "'" + " ]";
  }

  /**
   * 86,400,000 ms.
   */
  private static final long MS_PER_DAY = TimeAmount.days(1).toMilliseconds();
}
