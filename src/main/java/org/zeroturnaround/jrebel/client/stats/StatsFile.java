/*
 * Loads redeploy records from a text file into a time-sorted in-memory list and answers count and
 * saved-time queries over it. refresh, run by the constructor, rebuilds the list. Each line holds
 * a timestamp and an optional duration in seconds; the configured average redeploy time fills in a
 * missing duration. Period queries copy the matching records under the object's lock, then count
 * or sum that copy.
 */
package org.zeroturnaround.jrebel.client.stats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;

public class StatsFile {
  private LinkedList redeploys = new LinkedList();
  private File file;

  public StatsFile(File file) throws IOException {
    this.file = file;
    refresh();
  }

  private synchronized Collection getRedeploysPeriod(long from, long to) {
    LinkedList inPeriod = new LinkedList();
    for (Iterator iter = redeploys.iterator(); iter.hasNext();) {
      Redeploy r = (Redeploy) iter.next();
      // Both bounds are inclusive; getRedeploysFrom and getRedeploysTo pass Long.MAX_VALUE or
      // Long.MIN_VALUE to leave one side open.
      if (r.getTime() >= from && r.getTime() <= to) {
        inPeriod.add(r);
      }
    }
    return inPeriod;
  }

  private int savedTimeSeconds(Collection selected) {
    Redeploy r;
    int sum = 0;
    for (Iterator iter = selected.iterator(); iter.hasNext();) {
      r = (Redeploy) iter.next();
      sum += r.getDuration().toSeconds();
    }
    return sum;
  }

  public int getAvgRedeployTime() {
    return (Integer) JRebelConfiguration.getDefault().avgRedeployTime().getValueOrDefault();
  }

  public synchronized long getNumberOfDaysRecorded() {
    long days = 0;
    try {
      // The first record is the earliest because the list is sorted, and integer division
      // truncates: a first record 3.5 days old gives 3. An empty list makes getFirst throw, which
      // is caught, so the result stays 0.
      Redeploy r = (Redeploy) redeploys.getFirst();
      days = (System.currentTimeMillis() - r.getTime()) / TimeAmount.days(1).toMilliseconds();
    } catch (Exception e) {
      // separate exception if no statistics getting good exception
    }
    return days;
  }

  public synchronized Collection getRedeploys() {
    return new LinkedList(redeploys);
  }

  public Collection getRedeploysFrom(long from) {
    return getRedeploysPeriod(from, Long.MAX_VALUE);
  }

  public int getRedeploysInLast(TimeAmount time) {
    long millis = time.toMilliseconds();
    return getRedeploysFrom(System.currentTimeMillis() - millis).size();
  }

  public Collection getRedeploysTo(long to) {
    return getRedeploysPeriod(Long.MIN_VALUE, to);
  }

  public TimeAmount getSavedTimeInLast(TimeAmount time) {
    long millis = time.toMilliseconds();
    return TimeAmount.seconds(savedTimeSeconds(getRedeploysFrom(System.currentTimeMillis() - millis)));
  }

  public synchronized int getTotalNumberOfRedeploys() {
    return redeploys.size();
  }

  public synchronized TimeAmount getTotalSavedTime() {
    return TimeAmount.seconds(savedTimeSeconds(redeploys));
  }

  public synchronized void refresh() throws IOException {
    // If the file cannot be opened, the exception propagates and the list stays empty.
    redeploys.clear();

    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(file));
      String line;
      String words[];
      TimeAmount defaultTime = TimeAmount.seconds(getAvgRedeployTime());
      while ((line = in.readLine()) != null) {
        try {
          // A line whose numbers fail to parse, or that has more than two fields, adds no record.
          if (line.contains("heartbeat")) {
            continue;
          }
          words = line.trim().split("\\s+");
          if (words.length == 2) {
            redeploys.add(new Redeploy(Long.parseLong(words[0]), TimeAmount.seconds(Integer.parseInt(words[1]))));
          } else if (words.length == 1) {
            redeploys.add(new Redeploy(Long.parseLong(words[0]), defaultTime));
          }
        } catch (Exception e) { // do not make false records
        }
      }
    } finally {
      // Sorting in finally keeps the list in time order even when reading stops with an exception.
      Collections.sort(redeploys);
      if (in != null) {
        in.close();
      }
    }
  }
}
