/*
 * Takes a first start through the guide, logs in, and plants a cache file. It then logs out from
 * the settings screen and checks that the session, roles, push alias and cache are all cleared. A
 * final start shows the splash now leads to login.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.GuideActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.SetActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging out clears the session, roles, push alias and cache, opens login, and the next start opens login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void logOut() throws Exception {
        AppRun.server();
        AppRun.start(WelcomeActivity.class);
        // The splash is given 1500 ms before it moves on; on this first start it opens the guide.
        AppRun.idle(1500);
        AppRun.next(GuideActivity.class);
        AppRun.login("13800000000", "abc123");
        WulinApplication app = (WulinApplication) RuntimeEnvironment.getApplication();
        // A file made in the cache directory lets the test see the cache removal.
        File cached = new File(app.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());

        SetActivity set = AppRun.start(SetActivity.class);
        AppRun.click(set, R.id.user_set_exit);
        AppRun.dialog(set, "dialog_appexit").getDialog().findViewById(R.id.btnOK).performClick();
        AppRun.next(LoginActivity.class);
        // Logout announces the cache clear with the com.calrenor.wulin.clearCache broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.calrenor.wulin.clearCache".equals(i.getAction())));
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(app);
        assertEquals("", prefs.getString(SharedPreferenceUtil.SESSION, "x"));
        assertEquals("", prefs.getString(SharedPreferenceUtil.ALIAS, "x"));
        // The default of -1 tells a reset 0 apart from a missing entry.
        assertEquals(0, prefs.getInt(SharedPreferenceUtil.APP_ROLE, -1));
        assertEquals(0, prefs.getInt(SharedPreferenceUtil.APP_PRIORITY_ROLE, -1));
        assertEquals("", app.getSession());
        assertEquals("", HttpUtils.getToken());
        // The alias reset and the file removal complete later, so they are polled rather than
        // asserted at once.
        AppRun.waitFor("the push alias reset", () -> "".equals(JPushInterface.getAlias()));
        AppRun.waitFor("the cache removed", () -> !cached.exists());

        // With the session gone, the later start goes to login rather than the guide.
        AppRun.start(WelcomeActivity.class);
        AppRun.idle(1500);
        AppRun.next(LoginActivity.class);
    }
}
