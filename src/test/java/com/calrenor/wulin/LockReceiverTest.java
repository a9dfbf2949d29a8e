/*
 * lockedAfter sends an optional broadcast, idles the looper for the given time and returns the
 * app's lock flag, so each assertion reads as an event followed by a wait. Screen off starts the
 * delay and screen on cancels it. ACTION_LOCK_TIME and ACTION_CLOSE_SYSTEM_DIALOGS each lead to a
 * lock after five minutes. From the lock screen, other login leads through LoginActivity to a
 * set-up screen with no back button.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calrenor.wulin.gesture.LockActivity;
import com.calrenor.wulin.gesture.LockScreenReceiver;
import com.calrenor.wulin.gesture.LockSetupActivity;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What schedules and cancels the lock; "other login" from the lock screen leads through login to a new pattern. */
@RunWith(RobolectricTestRunner.class)
public class LockReceiverTest {

    private static boolean lockedAfter(String action, long millis) {
        WulinApplication app = (WulinApplication) RuntimeEnvironment.getApplication();
        if (action != null) {
            app.sendBroadcast(new Intent(action));
        }
        AppRun.idle(millis);
        return app.isLocked();
    }

    /** A screen coming to the front opens the lock screen when the app is locked. */
    private static LockActivity lockScreen() {
        AppRun.start(SetActivity.class);
        return AppRun.next(LockActivity.class);
    }

    @Test
    public void scheduleCancelAndOtherLogin() {
        GestureLockTest.lockOn(GestureLockTest.gestureScreen(), 3, 4, 5, 8);
        // A minute after screen off is well inside the five-minute delay.
        assertFalse(lockedAfter(Intent.ACTION_SCREEN_OFF, 60 * 1000));
        // Ten minutes after screen on, still unlocked, shows that screen on cancels the delay
        // started by screen off.
        assertFalse(lockedAfter(Intent.ACTION_SCREEN_ON, 10 * 60 * 1000));
        // APP_START locks between 900 and 1100 ms after it is sent: not at 900, but by 200 more.
        assertFalse(lockedAfter(LockScreenReceiver.APP_START, 900));
        assertTrue(lockedAfter(null, 200));
        lockScreen();
        assertFalse(lockedAfter(LockScreenReceiver.ACTION_LOCK_TIME, 5 * 60 * 1000 - 1000));
        assertTrue(lockedAfter(null, 2000));
        lockScreen();
        assertTrue(lockedAfter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, 5 * 60 * 1000 + 1000));
        LockActivity lock = lockScreen();

        AppRun.click(lock, R.id.lock_other_login);
        // Logging in again from the lock screen hands on an intent that is started here as the
        // set-up screen.
        Intent next = AppRun.login(AppRun.next(LoginActivity.class), "13800000000", 0, "abc123");
        LockSetupActivity setup = AppRun.start(LockSetupActivity.class, next);
        assertEquals(View.GONE, setup.findViewById(R.id.head_back).getVisibility());
        AppRun.draw(setup.findViewById(R.id.lock_pattern), 0, 4, 8, 7);
        AppRun.draw(setup.findViewById(R.id.lock_pattern), 0, 4, 8, 7);
        // The new pattern replaces the 3,4,5,8 one set at the start.
        assertEquals("0487", GestureLockTest.stored(SharedPreferenceUtil.GESTURE_PATTERN_KEY));
    }
}
