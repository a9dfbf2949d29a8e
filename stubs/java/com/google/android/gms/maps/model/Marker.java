// Stand-in for play-services-maps' Marker, replacing the served class (a handle on a marker inside Google
// Play services): keeps the options it was added with and whether its info window is shown.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public final LatLng getPosition() {
        return options.getPosition();
    }

    public final String getTitle() {
        return options.getTitle();
    }

    public final String getSnippet() {
        return options.getSnippet();
    }

    public final void showInfoWindow() {
        infoWindowShown = true;
    }

    public final boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
