package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D SDK's Marker: a point on the map with its title and snippet.
 */
public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }
}
