package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.List;

/**
 * Stand-in for the AMap 2D SDK's AMap (the map SDK is not served): the controller of a plain
 * {@link MapView}: markers, camera, info windows. No tiles are drawn.
 */
public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        return mapView.addMarker(options);
    }

    /** The markers whose point lies in the shown part of the map. */
    public List<Marker> getMapScreenMarkers() {
        return mapView.getScreenMarkers();
    }

    public void animateCamera(CameraUpdate update) {
        mapView.moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        mapView.moveCamera(update);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mapView.infoWindowAdapter = adapter;
    }
}
