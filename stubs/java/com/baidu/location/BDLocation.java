// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (BaiduLBS location SDK, not
// served): one location result. Coordinates of Double.MIN_VALUE mean "no fix", as in the SDK.
package com.baidu.location;

public class BDLocation {

    /** No usable basis for a fix (no GPS, no network position). */
    public static final int TypeCriteriaException = 62;
    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** A network fix. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String coorType;
    private int locType;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
