// Stand-in for the Baidu location SDK's location fix.
package com.baidu.location;

public class BDLocation {

    /** The type of a fix that found the place (the callers test for 161). */
    static final int LOCATED = 161;
    /** The type of a fix that found nothing. */
    static final int NOT_LOCATED = 0;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(int locType, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }
}
