/*
 * The test stubs the geocoder, logs in and takes the bridge web view of the main tabs as the page.
 * It then sends nativeShowMapPoint twice through that one view: first with mapType "Baidu" and the
 * coordinates as JSON strings, then with "google" in lower case and the coordinates as numbers.
 * After each call it takes the map screen the app opened, waits for the marker, and checks the
 * header, marker, camera and info window against the values sent.
 */
package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.map.BaiDuMapActivity;
import com.calrenor.wulin.view.activity.map.GoogleMapActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The point, title and address a page hands to nativeShowMapPoint are shown on the Baidu map, then on the Google map. */
@RunWith(RobolectricTestRunner.class)
public class MapPointTest {

    @Test
    public void bothMapsShowThePointFromThePage() {
        Address found = new Address(Locale.CHINA);
        found.setAddressLine(0, "北京市朝阳区朝阳公园南路");
        // The geocoder answers any coordinate lookup with this single address; the info window
        // checked below still shows the address sent by the page.
        shadowOf(SDKInitializer.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(found));
        BridgeWebView web = Web.web(Web.tabs("13800000000").resume().get());
        // The string coordinates "39.9335" and "116.4733" must come out as the doubles in point
        // below.
        Web.send(web, "nativeShowMapPoint",
                "{\"mapType\":\"Baidu\",\"latitude\":\"39.9335\",\"longitude\":\"116.4733\",\"title\":\"朝阳公园壹号\",\"address\":\"朝阳公园南路1号\"}");
        BaiDuMapActivity baidu = AppRun.next(BaiDuMapActivity.class);
        BaiduMap shown = ((MapView) baidu.findViewById(R.id.bmapView)).getMap();
        // The marker is added after the screen opens, so the asserts wait for exactly one marker.
        AppRun.waitFor("the marker", () -> shown.getMarkers().size() == 1);
        com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(39.9335, 116.4733);
        assertEquals("朝阳公园壹号", title(baidu));
        assertEquals(point, shown.getMarkers().get(0).getPosition());
        // The camera target and the info window anchor are both checked against the marker's
        // point.
        assertEquals(point, shown.getTarget());
        assertEquals(point, shown.getInfoWindow().getPosition());
        assertEquals("朝阳公园南路1号", ((TextView) shown.getInfoWindow().getView().findViewById(R.id.map_address)).getText().toString());

        Web.send(web, "nativeShowMapPoint",
                "{\"mapType\":\"google\",\"latitude\":3.1478,\"longitude\":101.6953,\"title\":\"KLCC Residences\",\"address\":\"Jalan Ampang\"}");
        GoogleMapActivity google = AppRun.next(GoogleMapActivity.class);
        // A one-element array lets the callback lambda store the map, since a lambda cannot assign
        // a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) google.getFragmentManager().findFragmentById(R.id.googleWebMap)).getMapAsync(m -> map[0] = m);
        // getMapAsync answers later, so this waits for both the map and its single marker.
        AppRun.waitFor("the map", () -> map[0] != null && map[0].getMarkers().size() == 1);
        LatLng at = new LatLng(3.1478, 101.6953);
        assertEquals("KLCC Residences", title(google));
        // Target and zoom are joined into one string so a failure shows both; the expected zoom is
        // 13.0.
        assertEquals(at + " 13.0", map[0].getCameraPosition().target + " " + map[0].getCameraPosition().zoom);
        Marker marker = map[0].getMarkers().get(0);
        // The page's "title" becomes the marker title and its "address" the snippet.
        assertEquals(at + " KLCC Residences Jalan Ampang", marker.getPosition() + " " + marker.getTitle() + " " + marker.getSnippet());
        // The info window is open without any tap on the marker.
        assertTrue(marker.isInfoWindowShown());
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.head_title)).getText().toString();
    }
}
