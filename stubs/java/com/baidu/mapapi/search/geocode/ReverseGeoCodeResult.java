// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (not served by any registry): the point found
// for a coordinate and its address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private final String address;

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address) {
        this.error = error;
        this.location = location;
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
