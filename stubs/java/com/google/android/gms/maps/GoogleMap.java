// Stand-in for play-services-maps' GoogleMap, replacing the served class (which drives a map inside Google
// Play services): a renderer, so it draws nothing and keeps the camera and the markers the app gives it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera;

    GoogleMap() {
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    // The markers added so far (the served map has no such getter; it draws them).
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
