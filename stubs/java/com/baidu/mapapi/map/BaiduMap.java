// Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): a renderer, so it draws nothing
// and keeps what the app gives it (overlays, camera centre and zoom, info window) for getters to show.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private InfoWindow infoWindow;
    private LatLng target;
    private float zoom = 12f;
    private float maxZoom = 21f;
    private float minZoom = 3f;
    private boolean buildingsEnabled;

    BaiduMap() {
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
        }
        if (update.target != null) {
            target = update.target;
        }
    }

    public float getZoom() {
        return zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public List<OverlayOptions> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    // The markers among the overlays.
    public List<MarkerOptions> getMarkers() {
        List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
        for (OverlayOptions options : overlays) {
            if (options instanceof MarkerOptions) {
                markers.add((MarkerOptions) options);
            }
        }
        return markers;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    // Removes the overlays and the info window, as the map's clear does.
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }
}
