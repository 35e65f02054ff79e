/*
 * Parses a hand-written stats file and checks the totals and last-day figures StatsFile derives
 * from it.
 */
package org.zeroturnaround.jrebel.client.stats;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.zeroturnaround.Desktop;

public class StatsFileTest {

  @Rule
  public Desktop.ScratchHome home = new Desktop.ScratchHome();

  @Test
  public void countsRedeploysAndSavedTime() throws Exception {
    long now = System.currentTimeMillis();
    long hour = TimeAmount.hours(1).toMilliseconds();
    File file = new File(home.getRoot(), "stats.txt");
    // The lines dated 1 h, 50 h and 2 h back are the 3 redeploys; the heartbeat line and "not a
    // record" add none. The 2 h line has no seconds yet counts 146 s, giving 30+10+146 in total.
    // Within the last day the 50 h line drops out, leaving 2 redeploys and 30+146 s.
    FileUtils.writeLines(file, Arrays.asList(now - hour + " 30", (now - 50 * hour) + " 10", "heartbeat " + now,
        String.valueOf(now - 2 * hour), "not a record"));

    StatsFile stats = new StatsFile(file);

    assertEquals(3, stats.getTotalNumberOfRedeploys());
    assertEquals(30 + 10 + 146, stats.getTotalSavedTime().toSeconds());
    assertEquals(2, stats.getRedeploysInLast(TimeAmount.days(1)));
    assertEquals(30 + 146, stats.getSavedTimeInLast(TimeAmount.days(1)).toSeconds());
    assertEquals(2, stats.getNumberOfDaysRecorded());
  }
}
