package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D SDK's MarkerOptions: position, title and snippet of a marker to add.
 */
public class MarkerOptions {

    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
