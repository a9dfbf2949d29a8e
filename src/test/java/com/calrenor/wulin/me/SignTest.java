/*
 * Checks the daily sign-in from the Me tab through the sign screen. The stub server holds an
 * account whose last sign-in was yesterday with a streak of 2, so today is day 3 of the strip. The
 * test first waits for the Me tab to show day 3's +15 reward. It then opens the sign screen and
 * taps day 4, which only previews tomorrow's reward. Tapping day 3 signs in, and the test checks
 * the screen and the server-side account.
 */
package com.calrenor.wulin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.user.SignActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignTest {

    @Test
    public void thirdDayInARowIsSignedAndTheStripMovesOn() {
        JSONObject me = StubServer.account("13800000000", "10001");
        // Yesterday's epoch day with a streak of 2 makes today the third day in a row, worth +15,
        // while day 4 shows +20.
        me.put("signDay", LocalDate.now().toEpochDay() - 1);
        me.put("signStreak", 2);
        BottomNavigateActivity main = Me.tab("13800000000", "北京");
        // The reward text arrives asynchronously after the tab loads, so the test polls instead of
        // asserting straight away.
        AppRun.waitFor("today's reward", () -> "+15".equals(Me.text(main, R.id.my_sign_btn)));

        assertEquals("Daily sign-in", Me.text(main, R.id.my_sign));
        AppRun.click(main, R.id.my_sign);
        SignActivity sign = AppRun.next(SignActivity.class);
        AppRun.waitFor("the strip", () -> "100".equals(Me.text(sign, R.id.sign_tq)));
        // Day 2 is already signed and is drawn faded at alpha 0.4.
        assertEquals(0.4f, sign.findViewById(R.id.sign_day2_layout).getAlpha(), 0);
        assertEquals("Sign in", Me.text(sign, R.id.head_title));
        assertEquals("Sign in +15 coins", Me.text(sign, R.id.sign_day3));
        assertEquals("+20 coins", Me.text(sign, R.id.sign_day4));

        // Tapping a later day does not sign in; it opens the "sign_tomorrow" dialog showing that
        // day's 20.
        sign.findViewById(R.id.sign_day4_layout).performClick();
        Dialog tomorrow = AppRun.dialog(sign, "sign_tomorrow").getDialog();
        assertEquals("20", ((TextView) tomorrow.findViewById(R.id.sign_tomorrow_money)).getText().toString());

        sign.findViewById(R.id.sign_day3_layout).performClick();
        Dialog done = AppRun.dialog(sign, "sign_success").getDialog();
        assertEquals("+15", ((TextView) done.findViewById(R.id.sign_money)).getText().toString());
        assertEquals(sign.getString(R.string.sign_success), AppRun.toast());
        assertEquals("115", Me.text(sign, R.id.sign_tq));
        assertEquals(sign.getString(R.string.sign_have_op), Me.text(sign, R.id.sign_day3));
        // Once signed, today's cell stops taking clicks, so a second tap cannot sign twice.
        assertFalse(sign.findViewById(R.id.sign_day3_layout).isClickable());
        assertEquals(115, me.getIntValue("straw"));
        assertEquals(3, me.getIntValue("signStreak"));
    }
}
