package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D SDK's LatLng (the map SDK is not served): a point in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
