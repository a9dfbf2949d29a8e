package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrenor.wulin.view.activity.user.AboutUsActivity;
import com.calrenor.wulin.view.activity.user.SetActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about screen shows the logo by its pinned id; two taps on it within a second show the build line. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    private static void tap(AboutUsActivity about, long thenMillis) throws InterruptedException {
        AppRun.click(about, R.id.app_logo);
        AppRun.idle(100);
        Thread.sleep(thenMillis); // the screen times the taps by the wall clock
    }

    @Test
    public void logoAndBuildLine() throws InterruptedException {
        AppRun.login("13800000000", "abc123");
        SetActivity set = AppRun.start(SetActivity.class);
        AppRun.click(set, R.id.user_set_about_us_layout);
        AboutUsActivity about = AppRun.next(AboutUsActivity.class);
        SimpleDraweeView logo = (SimpleDraweeView) about.findViewById(R.id.app_logo);
        assertTrue(logo.getController().toString(), logo.getController().toString().contains("res:///2130903097"));
        assertEquals("logo", about.getResources().getResourceEntryName(2130903097));

        tap(about, 1100);
        tap(about, 0);
        assertNull(AppRun.toast());
        tap(about, 0);
        assertEquals("Live" + BuildConfig.VERSION_CODE, AppRun.toast());
    }
}
