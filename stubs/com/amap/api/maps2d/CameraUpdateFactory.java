package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/**
 * Stand-in for the AMap 2D SDK's CameraUpdateFactory.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null, null, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, bounds, padding);
    }
}
