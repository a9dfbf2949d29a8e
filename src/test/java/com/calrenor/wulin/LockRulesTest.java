/*
 * One Robolectric test walks the gesture lock through three stages: setting a pattern, changing
 * it, and switching the lock off. Each drawing goes through prompt, and the test checks the text
 * the screen shows after it. The value stored under GESTURE_PATTERN_KEY is read between the
 * stages. Each stage starts from the pattern the one before left behind, so the steps must run in
 * this order.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrenor.wulin.gesture.LockSetupActivity;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.user.GesturePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The set-up rules (four points, the same drawing twice), a change asking for the old pattern, the switch off. */
@RunWith(RobolectricTestRunner.class)
public class LockRulesTest {

    /**
     * The indices are passed straight to AppRun.draw on the lock_pattern view. The prompt is read
     * right after that drawing, so each assertion checks how the screen reacted to that one
     * pattern. For example, drawing 0, 1, 2, 5 is later stored as "0125".
     */
    private static String prompt(LockSetupActivity setup, int... pattern) {
        AppRun.draw(setup.findViewById(R.id.lock_pattern), pattern);
        return ((TextView) setup.findViewById(R.id.lock_setup_prompt)).getText().toString();
    }

    @Test
    public void setUpChangeAndSwitchOff() {
        GesturePasswordActivity gesture = GestureLockTest.gestureScreen();
        AppRun.click(gesture, R.id.gesture_open);
        LockSetupActivity setup = AppRun.next(LockSetupActivity.class);
        // Three points get less_than_four_points. Four points (0125) get draw_confirm. A different
        // second drawing (0124) gets draw_again.
        assertEquals(setup.getString(R.string.less_than_four_points), prompt(setup, 0, 1, 2));
        assertEquals(setup.getString(R.string.draw_confirm), prompt(setup, 0, 1, 2, 5));
        assertEquals(setup.getString(R.string.draw_again), prompt(setup, 0, 1, 2, 4));
        // After the mismatch the screen stays open and the stored pattern is still empty. Two
        // matching drawings of 0125 are needed before it finishes and saves.
        assertFalse(setup.isFinishing());
        assertEquals("", GestureLockTest.stored(SharedPreferenceUtil.GESTURE_PATTERN_KEY));
        prompt(setup, 0, 1, 2, 5);
        prompt(setup, 0, 1, 2, 5);
        assertTrue(setup.isFinishing());
        assertEquals("0125", GestureLockTest.stored(SharedPreferenceUtil.GESTURE_PATTERN_KEY));

        AppRun.click(gesture, R.id.gesture_password_change_layout);
        LockSetupActivity change = AppRun.next(LockSetupActivity.class);
        // A change screen shows head_back, which the first set-up is not checked for.
        assertEquals(View.VISIBLE, change.findViewById(R.id.head_back).getVisibility());
        // On the change screen, a first drawing of 6785 gets draw_again, while the already stored
        // 0125 gets at_least_four_points.
        assertEquals(change.getString(R.string.draw_again), prompt(change, 6, 7, 8, 5));
        assertEquals(change.getString(R.string.at_least_four_points), prompt(change, 0, 1, 2, 5));
        prompt(change, 6, 7, 8, 5);
        prompt(change, 6, 7, 8, 5);
        assertTrue(change.isFinishing());
        assertEquals("6785", GestureLockTest.stored(SharedPreferenceUtil.GESTURE_PATTERN_KEY));

        // A second tap on gesture_open turns the lock off but leaves "6785" stored.
        AppRun.click(gesture, R.id.gesture_open);
        assertFalse(SharedPreferenceUtil.getInstance(gesture).isGestureOpen());
        assertEquals("6785", GestureLockTest.stored(SharedPreferenceUtil.GESTURE_PATTERN_KEY));
        WulinApplication app = (WulinApplication) RuntimeEnvironment.getApplication();
        // Screen off plus 600000 ms of idle time (10 * 60 * 1000) still leaves the app unlocked,
        // because the lock is switched off.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRun.idle(10 * 60 * 1000);
        assertFalse(app.isLocked());
    }
}
