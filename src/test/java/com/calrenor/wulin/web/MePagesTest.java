package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.WebViewActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The "Me" entries open their H5 pages in WebViewActivity, rankings by agent type and status, the FAQ by language. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    @Test
    public void entriesOpenTheirPages() {
        BottomNavigateActivity tabs = Web.tabs("13800000000").resume().visible().get();
        AppRun.click(tabs, R.id.bottom_tab_user);
        Web.settle();
        Web.drain(); // the calendar permission the reminder sync asks for
        Intent wallet = opens(tabs, R.id.my_wallet_layout, HttpConfig.Html5.MY_WALLET);
        opens(tabs, R.id.my_tongqian_layout, HttpConfig.Html5.MY_EXCHANGE);
        opens(tabs, R.id.my_yuanbao_layout, HttpConfig.Html5.MY_WALLET_ACER);
        opens(tabs, R.id.my_statistics_layout, HttpConfig.Html5.MY_STATISTICS);
        opens(tabs, R.id.my_property_layout, HttpConfig.Html5.MY_FAVORITE_PROPERTY);
        opens(tabs, R.id.my_ranking_layout, HttpConfig.Html5.MY_MEMBER_RANKING);
        opens(tabs, R.id.my_faq_layout, HttpConfig.Html5.MY_FAQ);
        Locale.setDefault(Locale.CHINA);
        opens(tabs, R.id.my_faq_layout, HttpConfig.Html5.MY_FAQ_ZH);

        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, wallet).create();
        assertEquals(HttpConfig.Html5.MY_WALLET, shadowOf(Web.web(page.get())).getLastLoadedUrl());
        page.start().resume();
        assertEquals("javascript:if(window.didShow){window.didShow()};", shadowOf(Web.web(page.get())).getLastLoadedUrl());
        Web.send(Web.web(page.get()), "nativeClose", "{}");
        assertTrue(page.get().isFinishing());

        // a store agent sees the city ranking once the store is approved, an audit notice while it is checked
        tabs = Web.tabs("13800000001").resume().visible().get();
        AppRun.click(tabs, R.id.bottom_tab_user);
        Web.settle();
        Web.drain(); // the calendar permission the reminder sync asks for
        opens(tabs, R.id.my_ranking_layout, HttpConfig.Html5.MY_DOOR_RANKING);
        StubServer.account("13800000001", "10001").put("status", 2);
        AppRun.click(tabs, R.id.bottom_tab_home);
        AppRun.click(tabs, R.id.bottom_tab_user);
        Web.settle();
        AppRun.click(tabs, R.id.my_ranking_layout);
        assertNotNull(AppRun.dialog(tabs, "store_audit"));
    }

    private static Intent opens(BottomNavigateActivity tabs, int entry, String url) {
        AppRun.click(tabs, entry);
        AppRun.idle(100); // the click guard lets the next click through
        Intent page = Web.opens(WebViewActivity.class);
        assertEquals(url, page.getStringExtra("url"));
        return page;
    }
}
