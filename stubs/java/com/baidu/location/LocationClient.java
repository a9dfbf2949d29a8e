// Stand-in for the Baidu location SDK's LocationClient (not served by any registry): a device, so it hands
// on to Android's LocationManager (last known fix, then updates from the GPS and network providers) and,
// when the option asks for an address, to the android.location.Geocoder of SDKInitializer. Listeners are called on the main
// thread. Coordinates are passed on as Android gives them (no conversion to Baidu's coordinate systems).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        for (String provider : PROVIDERS) {
            try {
                if (last == null) {
                    last = locationManager.getLastKnownLocation(provider);
                }
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, Math.max(option.getScanSpan(), 0), 0,
                            updates, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider on this device: the other provider may answer
            }
        }
        if (last != null) {
            final Location known = last;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(known);
                }
            });
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        // Below one second the option means a single fix, as with the Baidu client.
        if (option.getScanSpan() < 1000) {
            stop();
        }
        BDLocation result = new BDLocation();
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        if (option.isNeedAddress()) {
            fillAddress(result);
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    private void fillAddress(BDLocation result) {
        try {
            List<Address> found = SDKInitializer.getGeocoder(context)
                    .getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                result.setCity(address.getLocality());
                result.setProvince(address.getAdminArea());
                result.setDistrict(address.getSubLocality());
                result.setAddrStr(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder answer: the fix goes out without an address
        }
    }
}
