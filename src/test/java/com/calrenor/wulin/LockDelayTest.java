/*
 * Sets a pattern with GestureLockTest's helpers, then picks the one-minute row on
 * PasswordIntimeActivity, which finishes at once. A new GesturePasswordActivity then shows the
 * one-minute label. After ACTION_SCREEN_OFF, 59 s leaves the app unlocked. 61 s in all brings
 * LockActivity up when SetActivity opens.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calrenor.wulin.gesture.LockActivity;
import com.calrenor.wulin.view.activity.user.GesturePasswordActivity;
import com.calrenor.wulin.view.activity.user.PasswordIntimeActivity;
import com.calrenor.wulin.view.activity.user.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock delay changed to one minute on its screen, and the lock then comes a minute after the screen goes off. */
@RunWith(RobolectricTestRunner.class)
public class LockDelayTest {
    @Test
    public void delayChangedToOneMinute() {
        GesturePasswordActivity gesture = GestureLockTest.gestureScreen();
        GestureLockTest.lockOn(gesture, 2, 4, 6, 7);
        AppRun.click(gesture, R.id.gesture_password_intime_layout);
        PasswordIntimeActivity intime = AppRun.next(PasswordIntimeActivity.class);
        AppRun.click(intime, R.id.gesture_password_time_one_layout);
        assertTrue(intime.isFinishing());
        GesturePasswordActivity shown = AppRun.start(GesturePasswordActivity.class);
        assertEquals(shown.getString(R.string.gesture_password_time_one),
                ((TextView) shown.findViewById(R.id.gesture_password_intime)).getText().toString());

        WulinApplication app = (WulinApplication) RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRun.idle(59 * 1000);
        assertFalse(app.isLocked());
        // The lock here is seen through the lock screen appearing instead of the flag.
        AppRun.idle(2000);
        AppRun.start(SetActivity.class);
        AppRun.next(LockActivity.class);
    }
}
