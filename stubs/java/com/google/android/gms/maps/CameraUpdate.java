// Stand-in for play-services-maps' CameraUpdate, replacing the served class (a handle on Google Play
// services' camera code): a move to a point, with a zoom when one is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    // The camera after this move from the given one (null before the first move).
    CameraPosition applyTo(CameraPosition from) {
        float z = zoom != null ? zoom : from != null ? from.zoom : 0f;
        return new CameraPosition(target, z, from != null ? from.tilt : 0f, from != null ? from.bearing : 0f);
    }
}
