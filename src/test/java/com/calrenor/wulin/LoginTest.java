/*
 * Logs in a seeded account with its password and checks where the session token ends up, then logs
 * in again with a code from the stub server. The second login runs on a reopened login screen,
 * which must show the saved phone. The token from the first login is kept to show that the code
 * login replaces it.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A seeded account logs in with its password, then with a code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void logsInWithPasswordThenWithCode() {
        // AppRun.login returns the intent it started, and here that intent points to city choice.
        assertEquals(CitySelectActivity.class.getName(),
                AppRun.login("13800000000", "abc123").getComponent().getClassName());
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        String token = sp.getString(SharedPreferenceUtil.SESSION, "");
        assertFalse(token.isEmpty());
        // The token is also saved under the phone and operator joined by an underscore,
        // "13800000000_10001".
        assertEquals(token, sp.getString("13800000000_10001", ""));
        assertEquals("10001", sp.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
        // The token is also among the URL parameters HttpUtils adds to requests.
        assertEquals(token, HttpUtils.getURLParameter().get("token"));

        LoginActivity login = AppRun.startLogin();
        assertEquals("13800000000", ((TextView) login.findViewById(R.id.login_phone)).getText().toString());
        AppRun.click(login, R.id.login_operator);
        AppRun.click(AppRun.dialog(login, "").getDialog().findViewById(R.id.ok));
        AppRun.click(login, R.id.login_type_code);
        AppRun.click(login, R.id.login_get_auth_code);
        // The code button's text ending in "(60s)" shows the countdown has started, i.e. the send
        // request came back.
        AppRun.waitFor("the code's countdown", () ->
                ((TextView) login.findViewById(R.id.login_get_auth_code)).getText().toString().endsWith("(60s)"));
        assertEquals(login.getString(R.string.send_code_success), AppRun.toast());
        // StubServer.lastCode gives the code the server issued for this phone, so the test needs
        // no fixed value.
        AppRun.type(login, R.id.login_auth_code, StubServer.lastCode("13800000000"));
        AppRun.click(login, R.id.login_btn);
        assertEquals(CitySelectActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        // A code login stores a new session rather than keeping the password login's token.
        assertFalse(token.equals(sp.getString(SharedPreferenceUtil.SESSION, "")));
    }
}
