// Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry): keeps the application
// context and the one android.location.Geocoder per application that the location and search stand-ins
// hand on to (so a test can feed it: shadowOf(SDKInitializer.getGeocoder(app)).setFromLocation(..)).
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

public class SDKInitializer {

    private static Context context;
    private static Geocoder geocoder;

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (app != SDKInitializer.context) {
            SDKInitializer.context = app;
            geocoder = new Geocoder(app);
        }
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }

    // The Geocoder of the context's application.
    public static synchronized Geocoder getGeocoder(Context context) {
        initialize(context);
        return geocoder;
    }

    // The Geocoder of the application last initialized, null before any.
    public static synchronized Geocoder getGeocoder() {
        return geocoder;
    }
}
