// Stand-in for play-services-maps' CameraUpdateFactory, replacing the served class (which needs Google Play
// services to be initialized): makes the camera moves GoogleMapActivity asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
