package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.map.GoogleMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: the point a page hands to nativeShowMapPoint is shown on the Google map with its title and address. */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapPointTest {

    @Test
    public void pointFromThePageIsShown() {
        Web.send(Web.web(Web.tabs("13800000000").resume().get()), "nativeShowMapPoint",
                "{\"mapType\":\"google\",\"latitude\":3.1478,\"longitude\":101.6953,\"title\":\"KLCC Residences\",\"address\":\"Jalan Ampang\"}");
        GoogleMapActivity screen = AppRun.next(GoogleMapActivity.class);
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.googleWebMap)).getMapAsync(m -> map[0] = m);
        AppRun.waitFor("the map", () -> map[0] != null && map[0].getMarkers().size() == 1);

        LatLng point = new LatLng(3.1478, 101.6953);
        assertEquals("KLCC Residences", ((TextView) screen.findViewById(R.id.head_title)).getText().toString());
        assertEquals(point, map[0].getCameraPosition().target);
        assertEquals(13f, map[0].getCameraPosition().zoom, 0f);
        Marker marker = map[0].getMarkers().get(0);
        assertEquals(point + " KLCC Residences Jalan Ampang", marker.getPosition() + " " + marker.getTitle() + " " + marker.getSnippet());
        assertTrue(marker.isInfoWindowShown());
    }
}
