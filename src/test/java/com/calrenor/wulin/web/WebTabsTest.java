/*
 * One test drives the main tabs screen through the first load, tab switches, resume, the
 * cache-clear broadcast, the page-load callbacks and the back key. Each check reads the last URL
 * loaded into the bridgewebView view, right after the action that caused it.
 */
package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The H5 tabs load their pages from the local server and follow the screen's life, the cache broadcast and the back key. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    /**
     * Compared as an exact string, so the tabs' form with its extra semicolons must be kept.
     */
    private static final String DID_SHOW = "javascript:if(window.didShow){window.didShow();};";

    @Test
    public void tabsShowTheirPages() {
        // Web.tabs only creates and starts the screen; resume happens at 400.
        ActivityController<BottomNavigateActivity> controller = Web.tabs("13800000000");
        BottomNavigateActivity tabs = controller.get();
        BridgeWebView home = Web.web(tabs);
        assertEquals(HttpConfig.Html5.PROPERTY, shadowOf(home).getLastLoadedUrl());
        // Checks that the local server really serves the Home page, not just that its URL was
        // loaded.
        assertTrue(Web.read(HttpConfig.Html5.PROPERTY).contains("H5 module ROOT"));
        assertEquals(HttpConfig.Html5.PROPERTY_LIST, lastUrlOfTab(tabs, R.id.bottom_tab_property));
        // The flag is set before the Customer tab opens, so the resume at 400 loads refreshData
        // while that tab is current.
        SharedPreferenceUtil.getInstance(tabs).setBoolean(SharedPreferenceUtil.REFRESH_CUSTOMER_LIST, true);
        assertEquals(HttpConfig.Html5.CUSTOMER, lastUrlOfTab(tabs, R.id.bottom_tab_customer));
        controller.resume();
        assertEquals("javascript:if(window.refreshData){window.refreshData();};", shadowOf(Web.web(tabs)).getLastLoadedUrl());
        assertEquals(DID_SHOW, lastUrlOfTab(tabs, R.id.bottom_tab_home));

        tabs.sendBroadcast(new Intent("com.calrenor.wulin.clearCache"));
        // The idle lets the broadcast receiver run before the asserts.
        AppRun.idle(100);
        assertTrue(shadowOf(home).wasClearCacheCalled());
        assertEquals("javascript:if(window.localStorage){window.localStorage.clear();};", shadowOf(home).getLastLoadedUrl());

        WebViewClient client = shadowOf(home).getWebViewClient();
        client.onPageStarted(home, HttpConfig.Html5.PROPERTY, null);
        // Both visibilities are joined so one assert checks both: loading shown and page hidden
        // while it loads, and the reverse once finished.
        assertEquals(View.VISIBLE + " " + View.GONE, tabs.findViewById(R.id.web_loading).getVisibility() + " " + home.getVisibility());
        client.onPageFinished(home, HttpConfig.Html5.PROPERTY);
        assertEquals(View.GONE + " " + View.VISIBLE, tabs.findViewById(R.id.web_loading).getVisibility() + " " + home.getVisibility());

        shadowOf(home).setCanGoBack(true);
        back(tabs);
        assertEquals(1, shadowOf(home).getGoBackInvocations());
        shadowOf(home).setCanGoBack(false);
        // With no history left, back keeps the goBack count at 1 and shows the exit toast instead.
        back(tabs);
        assertEquals(1, shadowOf(home).getGoBackInvocations());
        assertEquals(tabs.getString(R.string.exit_app), AppRun.toast());
    }

    private static String lastUrlOfTab(BottomNavigateActivity tabs, int tab) {
        AppRun.click(tabs, tab);
        // Gives the click time to be handled before the URL is read.
        AppRun.idle(100);
        return shadowOf(Web.web(tabs)).getLastLoadedUrl();
    }

    private static void back(BottomNavigateActivity tabs) {
        // Calls onKeyDown directly, skipping key dispatch.
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.idle(100);
    }
}
