package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/**
 * Stand-in for the AMap 2D SDK's CameraUpdate: a new centre (and zoom), or bounds to fit.
 */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
