/*
 * Immutable pairing of a count and a TimeUnit. The day, hour and minute factories convert to
 * seconds when they create the value. Conversions go through TimeUnit, so results in coarser units
 * are truncated.
 */
package org.zeroturnaround.jrebel.client.stats;

import java.util.concurrent.TimeUnit;

public class TimeAmount {
  private final long amount;
  private final TimeUnit unit;

  public TimeAmount(long amount, TimeUnit unit) {
    this.amount = amount;
    this.unit = unit;
  }

  public static TimeAmount create(long amount, TimeUnit unit) {
    return new TimeAmount(amount, unit);
  }

  public static TimeAmount days(long days) {
    // For example, days(2) stores 172800 seconds.
    return create(60 * 60 * 24 * days, TimeUnit.SECONDS);
  }

  public static TimeAmount hours(long hours) {
    return create(60 * 60 * hours, TimeUnit.SECONDS);
  }

  public static TimeAmount milliseconds(long ms) {
    return create(ms, TimeUnit.MILLISECONDS);
  }

  public static TimeAmount minutes(long minutes) {
    return create(60 * minutes, TimeUnit.SECONDS);
  }

  public static TimeAmount seconds(long seconds) {
    return create(seconds, TimeUnit.SECONDS);
  }

  public long getAmount() {
    return amount;
  }

  public TimeUnit getUnit() {
    return unit;
  }

  /**
   * Blocks the calling thread for the stored amount and throws InterruptedException if the thread
   * is interrupted.
   */
  public void sleep() throws InterruptedException {
    unit.sleep(amount);
  }

  public long toDays() {
    // Whole seconds are divided, so 90000 seconds reports 1 day, and any sub-second milliseconds
    // are dropped first.
    return unit.toSeconds(amount) / (60 * 60 * 24);
  }

  public long toHours() {
    return unit.toSeconds(amount) / (60 * 60);
  }

  public long toMilliseconds() {
    return unit.toMillis(amount);
  }

  public long toMinutes() {
    return unit.toSeconds(amount) / 60;
  }

  public long toSeconds() {
    return unit.toSeconds(amount);
  }
}
