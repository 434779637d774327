package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D SDK's MapView (the map SDK is not served): a plain view with no map
 * tiles. Each marker is a small label placed by Web-Mercator projection around the camera centre;
 * tapping it asks the info-window adapter for its window, as the SDK does on a marker click.
 */
public class MapView extends FrameLayout {

    private static final int MARKER_COLOR = Color.parseColor("#E53935");

    private final AMap map = new AMap(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<TextView> markerViews = new ArrayList<>();
    AMap.InfoWindowAdapter infoWindowAdapter;
    private LatLng center = new LatLng(39.9, 116.4);
    private float zoom = 10f;
    private CameraUpdate pendingBounds;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E8F0E0"));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        removeAllViews();
        markers.clear();
        markerViews.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView label = new TextView(getContext());
        label.setText(options.getTitle() != null ? options.getTitle() : options.getSnippet());
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(MARKER_COLOR);
        label.setPadding(8, 4, 8, 4);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(marker);
            }
        });
        markers.add(marker);
        markerViews.add(label);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        return marker;
    }

    private void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null && window.getParent() == null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            pendingBounds = update;
            fitBounds();
        } else {
            center = update.target;
            if (update.zoom != null) {
                zoom = update.zoom;
            }
        }
        requestLayout();
    }

    private void fitBounds() {
        if (pendingBounds == null || getWidth() == 0) {
            return;
        }
        LatLng sw = pendingBounds.bounds.southwest, ne = pendingBounds.bounds.northeast;
        center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double w = Math.max(1, getWidth() - 2 * pendingBounds.padding), h = Math.max(1, getHeight() - 2 * pendingBounds.padding);
        double dx = Math.abs(x(ne, 0) - x(sw, 0)), dy = Math.abs(y(ne, 0) - y(sw, 0));
        double scale = Math.min(dx == 0 ? Double.MAX_VALUE : w / dx, dy == 0 ? Double.MAX_VALUE : h / dy);
        zoom = scale == Double.MAX_VALUE ? zoom : (float) Math.min(18, Math.log(scale) / Math.log(2));
        pendingBounds = null;
    }

    private static double x(LatLng p, float zoom) {
        return (p.longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    private static double y(LatLng p, float zoom) {
        double lat = Math.toRadians(p.latitude);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * 256 * Math.pow(2, zoom);
    }

    private int[] project(LatLng p) {
        return new int[]{(int) (getWidth() / 2 + x(p, zoom) - x(center, zoom)),
                (int) (getHeight() / 2 + y(p, zoom) - y(center, zoom))};
    }

    List<Marker> getScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) {
            int[] xy = project(marker.getPosition());
            if (getWidth() == 0 || (xy[0] >= 0 && xy[0] <= getWidth() && xy[1] >= 0 && xy[1] <= getHeight())) {
                shown.add(marker);
            }
        }
        return shown;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fitBounds();
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < markers.size(); i++) {
            int[] xy = project(markers.get(i).getPosition());
            View v = markerViews.get(i);
            v.layout(xy[0] - v.getMeasuredWidth() / 2, xy[1] - v.getMeasuredHeight(), xy[0] + v.getMeasuredWidth() / 2, xy[1]);
        }
    }
}
