// Stand-in for the JPush SDK's internal GPS reader cn.jpush.android.a.g (not served by any registry):
// the members cn/jpush/android/a/d.java calls; takes the last known GPS fix from LocationManager.
package cn.jpush.android.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

class g {

    private final LocationManager locationManager;
    private Location location;

    g(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    boolean a() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    void b() {
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    void c() {
        location = null;
    }

    // "latitude,longitude" of the fix, or null without one.
    String d() {
        return location == null ? null : location.getLatitude() + "," + location.getLongitude();
    }

    long e() {
        return location == null ? 0L : location.getTime();
    }
}
