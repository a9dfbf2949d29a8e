/*
 * Sets the start_image switch, runs a first start through the guide, and waits until the switch is
 * fetched. A second start then shows that image, stays longer than 1500 ms, and leads to login
 * because there is no session.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.calrenor.wulin.util.WulingManager;
import com.calrenor.wulin.view.GuideActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules: a later start without a session opens login, not the guide; the vendor's start_image shows and the splash waits longer. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void laterStartWithoutSessionShowsTheStartImageThenLogin() {
        // The URL is passed through as a value and compared against; nothing is loaded from it.
        String image = "http://app.vendor.example/start.png";
        AppRun.server();
        AppRun.vendorSwitch("start_image", image);
        AppRun.modulesInstalled();
        AppRun.start(WelcomeActivity.class);
        AppRun.next(GuideActivity.class);
        // The switches are fetched when the login screen resumes, so they exist only after this
        // start.
        AppRun.start(LoginActivity.class); // where the guide leads; its resume fetches the switches
        AppRun.waitFor("the switches", () -> image.equals(WulingManager.getString("start_image")));

        WelcomeActivity splash = AppRun.start(WelcomeActivity.class);
        AppRun.idle(1500);
        // After 1500 ms nothing has been started yet, so this splash waits longer than the first
        // one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        SimpleDraweeView img = (SimpleDraweeView) splash.findViewById(R.id.welecome_img);
        // The image view's controller names the switch's URL, so the configured image is the one
        // shown.
        assertTrue(img.getController().toString().contains("uri=" + image));
        // Another 1500 ms brings login rather than the guide.
        AppRun.idle(1500);
        AppRun.next(LoginActivity.class);
    }
}
