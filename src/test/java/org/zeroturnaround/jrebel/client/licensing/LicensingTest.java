/*
 * Checks what the licensing objects report for the agent jar that Desktop.agent copies: the status
 * is invalid with fixed error texts, and a token is refused. This holds both for the default
 * manifest and for one with Specification-Version 5.0.0.
 */
package org.zeroturnaround.jrebel.client.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.common.Either;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;
import org.zeroturnaround.jrebel.client.spi.SimpleJRebelClientAdapter;

public class LicensingTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  /**
   * The client adapter is set up before each test, ahead of creating any JRebel or licensing
   * object.
   */
  @Before
  public void adapter() {
    SimpleJRebelClientAdapter.initIfMissing();
  }

  @Test
  public void theStandInAgentHasNoLicenceAndRefusesActivation() throws Exception {
    JRebelLicensing licensing = new JRebel(Desktop.agent(home.newFolder("agent"))).getLicensing(JRebelConfiguration.getDefault());

    LicensingStatus status = licensing.getLicensingStatus();
    Either activation = licensing.activateLicenseToken("ANY-KEY");

    assertFalse(status.isValid());
    assertEquals("You do not have a valid license!", status.error);
    assertEquals("no valid licence", status.license.getErrorMessage());
    assertEquals("License refused by stand-in", activation.getLeft());
  }

  @Test
  public void agentsBefore541AreAskedInThisProcessAndRefuseToo() throws Exception {
    JRebel old = new JRebel(Desktop.agent(home.newFolder("agent"), "Specification-Version", "5.0.0"));
    JRebelLicensing licensing = old.getLicensing(JRebelConfiguration.getDefault());

    // For version 5.0.0, getLicensing must return exactly a JRebelLicensingSameProcess, not a
    // subclass of it.
    assertEquals(JRebelLicensingSameProcess.class, licensing.getClass());
    assertFalse(licensing.getLicensingStatus().isValid());
    assertEquals("Not a valid license", licensing.validateLicenseToken("ANY-KEY").getLeft());
  }
}
