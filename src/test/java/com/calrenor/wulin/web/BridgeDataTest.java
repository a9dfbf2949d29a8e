/*
 * Drives one logged-in tabs screen through its page's data handlers. Web.call returns a handler's
 * answer directly. Web.send returns a one-element array, and the answer is written into it later,
 * for example after a started screen's result has been handed back. The city chosen in the middle
 * of the test is then expected in the environment answer, so the steps depend on this order.
 */
package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The handlers that hand a page data: nativeAjaxV1, the city chosen through jpjjr://selectCity, nativeEnvironment
 * (also when the profile fails), nativeGetCurrentGPS.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeDataTest {

    @Test
    public void pageGetsServerDataCityEnvironmentAndPosition() {
        BottomNavigateActivity tabs = Web.tabs("13800000000").resume().visible().get();
        BridgeWebView web = Web.web(tabs);
        JSONObject me = JSON.parseObject(Web.call(web, "nativeAjaxV1", "{\"url\":\"/agent/v1/personal_details\",\"params\":{}}"));
        assertEquals("老王", me.getJSONObject("data").getString("nickName"));
        JSONObject projects = JSON.parseObject(Web.call(web, "nativeAjaxV1",
                "{\"url\":\"http://api.domestic.example/project/v1/search_project\",\"params\":{\"cityId\":310100}}"));
        assertEquals("浦江滨江府", projects.getJSONArray("data").getJSONObject(0).getString("name"));
        // A failed login is not an error for the bridge: the page gets the server's JSON, with its
        // errorMsg, as the answer.
        JSONObject wrong = JSON.parseObject(Web.call(web, "nativeAjaxV1",
                "{\"url\":\"/login/v1/login_password\",\"params\":{\"phone\":\"13800000000\",\"tenantCode\":\"10001\",\"password\":\"nope99\"}}"));
        assertEquals("wrong password", wrong.getString("errorMsg"));

        String[] chosen = Web.send(web, "nativeJumpURL", "{\"url\":\"jpjjr://selectCity\",\"params\":{}}");
        Intent open = Web.opens(CitySelectActivity.class);
        CitySelectActivity cities = AppRun.start(CitySelectActivity.class, open);
        ListView list = ((PullToRefreshListView) cities.findViewById(R.id.list)).getRefreshableView();
        // Item 2 is clicked below, so the test waits until the list has more than two rows.
        AppRun.waitFor("the cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        list.performItemClick(null, 2, 0);
        ShadowActivity result = shadowOf(cities);
        // Robolectric does not pass a finished activity's result back by itself, so the city
        // screen's result code and intent are delivered to the tabs by hand. This is what fills
        // chosen[0].
        shadowOf(tabs).receiveResult(open, result.getResultCode(), result.getResultIntent());
        assertEquals("{\"data\":{\"id\":310100,\"level\":2,\"name\":\"上海\",\"pid\":310000}}", chosen[0]);

        JSONObject env = JSON.parseObject(Web.call(web, "nativeEnvironment", "{\"active\":true}")).getJSONObject("data");
        assertEquals("上海", env.getJSONObject("selectCityInfo").getString("name"));
        assertEquals("老王", env.getJSONObject("agentUserInfo").getString("nickName"));
        // The token given to the page is the session saved in shared preferences.
        assertEquals(SharedPreferenceUtil.getInstance(tabs).getString(SharedPreferenceUtil.SESSION, ""),
                env.getJSONObject("userLoginInfo").getString("token"));
        assertEquals(Locale.getDefault().getLanguage(), env.getString("languague"));

        Context app = RuntimeEnvironment.getApplication();
        // With the permission already granted, the GPS handler reads the location without
        // prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address address = new Address(Locale.CHINA);
        address.setLocality("上海市");
        address.setAddressLine(0, "上海市黄浦区南京东路1号");
        // The geocoder that the handler asks is stubbed to return this single address, so the city
        // and address fields in the answer are known.
        shadowOf(SDKInitializer.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2397);
        fix.setLongitude(121.4998);
        // A last-known GPS fix is set, so the handler has a position without waiting for updates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JSONObject gps = JSON.parseObject(Web.call(web, "nativeGetCurrentGPS", "{\"model\":0}")).getJSONObject("data");
        assertEquals("31.2397 121.4998 上海市 上海市黄浦区南京东路1号 baidu", gps.getString("latitude") + " " + gps.getString("longitude")
                + " " + gps.getString("city") + " " + gps.getString("address") + " " + gps.getString("mapType"));

        // An expired token makes the profile refresh fail. The stored profile must then stay as it
        // was and not be cleared.
        HttpUtils.setToken("expired"); // the profile request fails: the stored profile stays
        Web.send(web, "nativeEnvironment", "{\"active\":true}");
        // The refresh runs asynchronously, so the test waits for it to finish before reading the
        // stored profile.
        Web.settle();
        assertEquals("老王", tabs.getApp().getUserBean().getNickName());
    }
}
