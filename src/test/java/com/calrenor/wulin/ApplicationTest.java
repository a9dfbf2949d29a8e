package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;

import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;

import fi.iki.elonen.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application's set-up ran (the local H5 server answers) and its location keeps each position for the requests. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    @Test
    public void startServesTheH5PagesAndKeepsThePositionForTheRequests() {
        AppRun.waitFor("the local H5 server", () -> {
            try {
                URL page = new URL("http://127.0.0.1:" + HttpServer.PORT + "/");
                // An IOException, such as a refused connection before the server listens, counts
                // as not ready instead of failing the test.
                return ((HttpURLConnection) page.openConnection()).getResponseCode() == 200;
            } catch (IOException e) {
                return false;
            }
        });

        AppRun.position("深圳市", 22.54, 114.05);
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // The test waits on the latitude before reading the other keys. The city is stored without
        // the trailing 市, so 深圳市 becomes 深圳.
        AppRun.waitFor("the position", () -> "22.54".equals(prefs.getString(SharedPreferenceUtil.LATITUDE, "")));
        assertEquals("114.05", prefs.getString(SharedPreferenceUtil.LONGITUDE, ""));
        assertEquals("深圳", prefs.getString(SharedPreferenceUtil.POSITION_CITY, ""));
        Map<String, String> sent = HttpUtils.getURLParameter();
        assertEquals("22.54", sent.get("latitude"));
        assertEquals("114.05", sent.get("longitude"));
        assertEquals("2.2.10", sent.get("version"));
    }
}
