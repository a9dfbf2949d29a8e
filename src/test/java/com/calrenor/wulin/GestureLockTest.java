/*
 * gestureScreen and lockOn are shared with the other lock tests. They log in, open the gesture
 * screen from settings, and set a pattern by drawing it twice; stored reads one preference. The
 * test sends ACTION_SCREEN_OFF and reads isLocked just before and after the five-minute delay.
 * Once locked, opening SetActivity brings up LockActivity, where a wrong pattern is refused and
 * the right one finishes it with RESULT_OK.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrenor.wulin.gesture.LockActivity;
import com.calrenor.wulin.gesture.LockSetupActivity;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.user.GesturePasswordActivity;
import com.calrenor.wulin.view.activity.user.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pattern set from the settings; the app locks once the screen is off for the delay; only the pattern unlocks. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /** Logs in and opens the gesture lock from the settings. */
    static GesturePasswordActivity gestureScreen() {
        AppRun.login("13800000000", "abc123");
        SetActivity set = AppRun.start(SetActivity.class);
        AppRun.click(set, R.id.user_set_hand_pwd_layout);
        return AppRun.next(GesturePasswordActivity.class);
    }

    /** Switches the lock on there and draws this pattern twice on the set-up screen it opens. */
    static void lockOn(GesturePasswordActivity gesture, int... pattern) {
        AppRun.click(gesture, R.id.gesture_open);
        LockSetupActivity setup = AppRun.next(LockSetupActivity.class);
        // Drawing the same pattern twice confirms it, and the set-up screen finishes once that is
        // done.
        AppRun.draw(setup.findViewById(R.id.lock_pattern), pattern);
        AppRun.draw(setup.findViewById(R.id.lock_pattern), pattern);
        assertTrue(setup.isFinishing());
    }

    static String stored(String key) {
        return SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    @Test
    public void lockAfterScreenOffAndUnlock() {
        lockOn(gestureScreen(), 0, 1, 2, 5, 8);
        // The pattern is stored as the digits of its cells in drawing order, so 0,1,2,5,8 becomes
        // 01258.
        assertEquals("01258", stored(SharedPreferenceUtil.GESTURE_PATTERN_KEY));

        WulinApplication app = (WulinApplication) RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // One second short of five minutes leaves the app unlocked; two more seconds pass the
        // delay.
        AppRun.idle(5 * 60 * 1000 - 1000);
        assertFalse(app.isLocked());
        AppRun.idle(2000);
        assertTrue(app.isLocked());

        AppRun.start(SetActivity.class);
        LockActivity lock = AppRun.next(LockActivity.class);
        // 0,1,2,5 is the right pattern without its last cell, and it is refused with a toast.
        AppRun.draw(lock.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
        assertEquals(lock.getString(R.string.gesture_wrong), AppRun.toast());
        assertFalse(lock.isFinishing());
        AppRun.draw(lock.findViewById(R.id.lock_pattern), 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
