/*
 * Pairs a redeploy's timestamp in milliseconds with its duration. Ordering compares timestamps
 * only, so sorting puts redeploys in time order whatever their durations.
 */
package org.zeroturnaround.jrebel.client.stats;

public class Redeploy implements Comparable {
    private final long timeMilliseconds;
    private final TimeAmount duration;

    public Redeploy(long timeMilliseconds, TimeAmount duration) {
        this.timeMilliseconds = timeMilliseconds;
        this.duration = duration;
    }

    @Override
    public int compareTo(Object o) {
        return compareTo((Redeploy) o);
    }

    public int compareTo(Redeploy r) {
        return Long.valueOf(timeMilliseconds).compareTo(r.timeMilliseconds);
    }

    public TimeAmount getDuration() {
        return duration;
    }

    public long getTime() {
        return timeMilliseconds;
    }
}
