/*
 * Starts at login with a city code already saved for the phone. The phone typed on login carries
 * into ForgetPasswordActivity, and the code StubServer issued is typed back. SetPasswordActivity
 * stores the new password, then opens the main tabs with a success toast. A last login with the
 * new password shows the server took it.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.user.ForgetPasswordActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A forgotten password is reset with a code; the account, whose city was chosen before, goes on to the main tabs and logs in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    @Test
    public void resetsTheForgottenPassword() {
        LoginActivity login = AppRun.startLogin();
        // the city chosen on an earlier login, under the key the city screen writes
        SharedPreferenceUtil.getInstance(login).setLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_13800000000", 110100);
        AppRun.type(login, R.id.login_phone, "13800000000");
        AppRun.click(login, R.id.login_forget_pwd_layout);
        ForgetPasswordActivity forget = AppRun.next(ForgetPasswordActivity.class);
        assertEquals("13800000000", ((TextView) forget.findViewById(R.id.login_phone)).getText().toString());
        // login_operator brings up a dialog, found with an empty tag, whose ok is pressed before
        // the code is requested.
        AppRun.click(forget, R.id.login_operator);
        AppRun.click(AppRun.dialog(forget, "").getDialog().findViewById(R.id.ok));
        AppRun.click(forget, R.id.forget_get_auth_code);
        // The code is known only once StubServer has taken the request, so the test waits for it
        // and reads it back instead of typing a fixed value.
        AppRun.waitFor("the login code", () -> StubServer.lastCode("13800000000") != null);
        AppRun.type(forget, R.id.login_auth_code, StubServer.lastCode("13800000000"));
        AppRun.click(forget, R.id.forget_next_btn);

        SetPasswordActivity set = AppRun.next(SetPasswordActivity.class);
        assertEquals("13800000000", ((TextView) set.findViewById(R.id.set_phone)).getText().toString());
        AppRun.type(set, R.id.set_pwd, "new456");
        AppRun.type(set, R.id.set_pwd_again, "new456");
        AppRun.click(set, R.id.set_btn);
        assertEquals(BottomNavigateActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        assertEquals(set.getString(R.string.set_password_success), AppRun.toast());
        assertEquals("new456", StubServer.account("13800000000", "10001").getString("password"));

        assertEquals(BottomNavigateActivity.class.getName(),
                AppRun.login("13800000000", "new456").getComponent().getClassName());
    }
}
