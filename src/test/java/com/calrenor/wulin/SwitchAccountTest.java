/*
 * Drives the settings screen's switch-account flow twice under Robolectric. The first pass picks
 * operator 1 and confirms the dialog, which opens the login screen, and then logs in there with a
 * new password. The second pass picks operator -1 from a new settings screen, and the switch
 * finishes with a success toast and no login. After each pass the test checks the operator code
 * stored in shared preferences, the application's login bean, its session and the user nickname.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A tenant with no saved token leads to login; one with a saved token is switched to by auto-login. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {
    @Test
    public void switchTenants() {
        AppRun.login("13800000000", "abc123");
        // setup() takes the screen through create, start and resume, so its views exist and the
        // switch row's visibility can be read.
        ActivityController<SetActivity> first = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity set = first.get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.user_set_switch_account_layout).getVisibility());
        AppRun.click(set, R.id.user_set_switch_account_layout);
        AppRun.operator(set, 1);
        // The tag must match the one the settings screen shows its confirm dialog under; tapping
        // OK is what starts the login screen and finishes settings.
        AppRun.dialog(set, "dialog_switchaccount").getDialog().findViewById(R.id.btnOK).performClick();
        LoginActivity login = AppRun.next(LoginActivity.class);
        assertTrue(set.isFinishing());
        first.pause().stop().destroy(); // as the system does with a finished screen
        // Logs in for operator 1 on the screen just opened; afterwards preferences hold that
        // tenant's code, 10002.
        AppRun.login(login, "13800000000", 1, "xyz789");
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(set);
        assertEquals("10002", prefs.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));

        // The application object holds the account that is now logged in, so its user bean shows
        // the second tenant's nickname.
        WulinApplication app = (WulinApplication) RuntimeEnvironment.getApplication();
        assertEquals("王经纪", app.getUserBean().getNickName());
        SetActivity again = AppRun.start(SetActivity.class);
        AppRun.click(again, R.id.user_set_switch_account_layout);
        AppRun.operator(again, -1);
        // A switch to a tenant with a saved session opens no screen, so the only sign that it has
        // finished is the success toast, polled until it appears.
        AppRun.waitFor("the switch", () -> again.getString(R.string.dialog_switch_account_success).equals(AppRun.toast()));
        assertEquals("10001", prefs.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
        assertEquals("10001", app.getLoginBean().getUserTenantCode());
        // The session restored is the one saved under the key phone + "_" + tenant code, here
        // "13800000000_10001", during the first login.
        assertEquals(prefs.getString("13800000000_10001", ""), app.getSession());
        assertEquals("老王", app.getUserBean().getNickName());
    }
}
