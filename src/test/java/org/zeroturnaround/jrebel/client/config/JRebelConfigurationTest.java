/*
 * Loads the user's jrebel.properties from the scratch home and checks a typed log level, a number
 * and a custom key. It then changes one setting and waits for it to be written back into the same
 * file.
 */
package org.zeroturnaround.jrebel.client.config;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;
import org.zeroturnaround.jrebel.client.spi.SimpleJRebelClientAdapter;

public class JRebelConfigurationTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void readsTheUserConfigurationAndSavesAChange() throws Exception {
    SimpleJRebelClientAdapter.initIfMissing();
    File file = new File(home.getRoot(), ".jrebel/jrebel.properties");
    FileUtils.writeStringToFile(file, "rebel.log=trace\nrebel.stats.time=60\nmy.key=my value\n", "ISO-8859-1");
    JRebelConfiguration config = JRebelConfiguration.getDefault();
    config.reinit(null);

    assertEquals(LogLevel.TRACE, config.logLevel().getValueOrDefault());
    assertEquals(60, config.avgRedeployTime().getValueOrDefault());
    assertEquals("my value", config.getCustomProperty("my.key"));

    config.passProxySettings().setValue(true);
    // Polls the file up to 100 times, 50 ms apart (about 5 seconds in all), in case the change is
    // written after setValue returns.
    for (int i = 0; i < 100 && !FileUtils.readFileToString(file, "ISO-8859-1").contains("rebel.ide.pass_proxy_settings=true"); i++) {
      Thread.sleep(50);
    }
    String saved = FileUtils.readFileToString(file, "ISO-8859-1");
    // The my.key line must still be there, so writing the change keeps the file's other entries.
    assertEquals(saved, true, saved.contains("rebel.ide.pass_proxy_settings=true") && saved.contains("my.key=my value"));
  }
}
