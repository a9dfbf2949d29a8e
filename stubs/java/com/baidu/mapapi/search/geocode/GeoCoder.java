// Stand-in for the Baidu search SDK's GeoCoder (not served by any registry): reverse geocoding hands on to
// SDKInitializer's android.location.Geocoder (initialized by the app or a MapView) and answers the listener on the
// main thread; the point found is the address's own coordinate when it has one.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng point = option.getLocation();
        if (point == null || !SDKInitializer.isInitialized()) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        try {
            List<Address> found = SDKInitializer.getGeocoder().getFromLocation(point.latitude, point.longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                LatLng location = address.hasLatitude() && address.hasLongitude()
                        ? new LatLng(address.getLatitude(), address.getLongitude()) : point;
                result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, location,
                        address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            }
        } catch (IOException | IllegalArgumentException e) {
            // no answer from the geocoder: reported as not found
        }
        final ReverseGeoCodeResult answer = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(answer);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
