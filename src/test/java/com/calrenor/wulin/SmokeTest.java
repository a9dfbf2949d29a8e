package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;

import com.calrenor.wulin.view.GuideActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void firstStartOpensTheGuide() {
        AppRun.server();
        AppRun.start(WelcomeActivity.class);
        AppRun.idle(1500);
        AppRun.next(GuideActivity.class);
    }

    @Test
    public void login() {
        System.out.println("NEXT " + AppRun.login("13800000000", "abc123"));
    }
}
