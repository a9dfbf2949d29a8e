package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules: a located city the server does not serve shows the dialog on a tap (a row still chooses);
 * opened from the web pages, the screen shows the saved city and hands it back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CityRulesTest {
    @Test
    public void unservedCityShowsTheDialogAndTheWebPagesGetTheSavedCity() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.modulesInstalled();
        // The intent that login hands on starts the city screen, as the app does after logging in.
        CitySelectActivity screen = AppRun.start(CitySelectActivity.class, AppRun.login("13800000000", "abc123"));
        AppRun.allow(screen);
        AppRun.position("杭州市", 30.27, 120.15);
        TextView located = (TextView) screen.findViewById(R.id.location_city_text);
        AppRun.waitFor("the located city", () -> located.getText().toString().equals("杭州"));
        AppRun.waitFor("the server's refusal", () -> AppRun.toast() != null);
        assertEquals("this city is not served", AppRun.toast());
        AppRun.click(screen, R.id.location_city_text);
        AppRun.dialog(screen, "location_city");
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Row 1 is the city later shown as saved, 上海.
        AppRun.tapRow(AppRun.list(screen), 1);
        BottomNavigateActivity main = AppRun.next(BottomNavigateActivity.class);
        AppRun.nextIntent(); // the calendar permission, asked once the reminders have come

        // A one-element array lets the callback lambda store the page's answer, since a lambda
        // captures only effectively final locals.
        String[] answer = new String[1];
        BridgeWebView web = (BridgeWebView) main.findViewById(R.id.bridgewebView);
        web.handle("nativeJumpURL", "{\"url\":\"jpjjr://selectCity\"}", a -> answer[0] = a);
        Intent open = AppRun.nextIntent();
        CitySelectActivity again = AppRun.start(CitySelectActivity.class, open);
        assertEquals("上海", ((TextView) again.findViewById(R.id.location_city_text)).getText().toString());
        AppRun.click(again, R.id.location_city_text);
        assertTrue(again.isFinishing());
        // The shadow delivers the city screen's result to the main activity in place of the
        // system. The callback then carries 上海 with the id the server gives it, 310100.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertTrue(answer[0], answer[0].contains("\"id\":310100") && answer[0].contains("\"name\":\"上海\""));
        // Handing the city back to the page starts no further screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
