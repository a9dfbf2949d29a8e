package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.map.BaiDuMapActivity;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17: the point a page hands to nativeShowMapPoint is shown on the Baidu map with its title and address. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapPointTest {

    @Test
    public void pointFromThePageIsShown() {
        Address found = new Address(Locale.CHINA);
        found.setAddressLine(0, "北京市朝阳区朝阳公园南路");
        shadowOf(SDKInitializer.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(found));
        Web.send(Web.web(Web.tabs("13800000000").resume().get()), "nativeShowMapPoint",
                "{\"mapType\":\"Baidu\",\"latitude\":\"39.9335\",\"longitude\":\"116.4733\",\"title\":\"朝阳公园壹号\",\"address\":\"朝阳公园南路1号\"}");
        BaiDuMapActivity map = AppRun.next(BaiDuMapActivity.class);
        BaiduMap shown = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        AppRun.waitFor("the marker", () -> shown.getMarkers().size() == 1);

        LatLng point = new LatLng(39.9335, 116.4733);
        assertEquals("朝阳公园壹号", ((TextView) map.findViewById(R.id.head_title)).getText().toString());
        assertEquals(point, shown.getMarkers().get(0).getPosition());
        assertEquals(point, shown.getTarget());
        assertEquals(point, shown.getInfoWindow().getPosition());
        assertEquals("朝阳公园南路1号", ((TextView) shown.getInfoWindow().getView().findViewById(R.id.map_address)).getText().toString());
    }
}
