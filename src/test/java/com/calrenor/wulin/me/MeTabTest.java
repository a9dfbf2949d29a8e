/*
 * Exercises the Me tab for a store agent. It checks the profile fields shown, then signs in for
 * today's +5 reward, which brings the coins to 25 on screen and on the account record. The bank
 * entry opens its H5 page only after the password dialog accepts the login password, and the
 * ranking entry opens its own page. The profile completion page waits for the profile to be
 * re-read and opens its pages; going back from it starts the main tabs on tab 0.
 */
package com.calrenor.wulin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.WebViewActivity;
import com.calrenor.wulin.view.activity.user.AttachStoreActivity;
import com.calrenor.wulin.view.activity.user.ImprovePersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Test
    public void storeAgentSignsOnTheTabAndOpensTheBankAfterThePasswordCheck() {
        BottomNavigateActivity main = Me.tab("13800000001", "北京");
        assertEquals("小李", Me.text(main, R.id.user_name));
        assertEquals("国贸店", Me.text(main, R.id.user_address));
        // The friends block is hidden for this account.
        assertEquals(View.GONE, main.findViewById(R.id.my_friend_root_layout).getVisibility());
        assertEquals("1", Me.text(main, R.id.my_bank));

        // Before signing, the sign button shows today's reward.
        AppRun.waitFor("today's reward", () -> "+5".equals(Me.text(main, R.id.my_sign_btn)));
        main.findViewById(R.id.my_sign_btn).performClick();
        AppRun.waitFor("the coins after signing", () -> "25".equals(Me.text(main, R.id.my_tongqian)));
        assertEquals(main.getString(R.string.sign_success), AppRun.toast());
        // Once signed, the button can no longer be tapped.
        assertFalse(main.findViewById(R.id.my_sign_btn).isClickable());
        // The record's straw field holds the coins shown on the tab, 25 after the reward.
        assertEquals(25, StubServer.account("13800000001", "10001").getIntValue("straw"));

        AppRun.click(main, R.id.my_bank_layout);
        Dialog check = AppRun.dialog(main, "dialog_changepwd").getDialog();
        ((EditText) check.findViewById(R.id.confirm_input)).setText("abc124");
        check.findViewById(R.id.btnOK).performClick();
        AppRun.waitFor("the wrong password refused", () -> "wrong password".equals(AppRun.toast()));
        ((EditText) check.findViewById(R.id.confirm_input)).setText("abc123");
        check.findViewById(R.id.btnOK).performClick();
        assertEquals(HttpConfig.Html5.MY_BAND_BANK, page());

        AppRun.click(main, R.id.my_ranking_layout);
        assertEquals(HttpConfig.Html5.MY_DOOR_RANKING, page());

        // the profile page the app opens after the city for store agents: it reads the profile again on resume
        StubServer.account("13800000001", "10001").put("authStatus", 0);
        Navigator.getInstance().navigateToImprovePersonActivity(main, false);
        ImprovePersonActivity improve = AppRun.next(ImprovePersonActivity.class);
        // The new value in the app's user bean shows the re-read has reached the app.
        AppRun.waitFor("the profile read again", () -> Me.app().getUserBean().getAuthStatus() == 0);
        AppRun.click(improve, R.id.improve_realname);
        assertEquals(HttpConfig.Html5.MY_REAL_NAME, page());
        AppRun.click(improve, R.id.improve_attatch_door);
        assertEquals(AttachStoreActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        // The back key on this page starts the main tabs; a missing defaultTab extra would read as
        // -1 and fail the check.
        improve.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, AppRun.next(BottomNavigateActivity.class).getIntent().getIntExtra("defaultTab", -1));
    }

    /** The H5 page the app opened last. */
    private static String page() {
        // Each call uses up the next started intent, which must target WebViewActivity, and
        // returns its url extra.
        Intent web = AppRun.nextIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }
}
