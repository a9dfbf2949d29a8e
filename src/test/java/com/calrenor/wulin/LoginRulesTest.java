/*
 * Drives one login screen through its input rules and then through server refusals. The phone
 * field decides whether login_get_auth_code is enabled. The password field, the chosen operator
 * and the auth code decide whether login_btn is enabled. All steps share that one screen, so each
 * step inherits the fields the one before left. A second login screen, opened with
 * isForgetGesture, checks where a gesture-reset login leads.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.gesture.LockSetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen's input rules (RegexUtil.isCellPhone, matchPassword), the unknown phone's notice and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void loginRules() {
        LoginActivity login = AppRun.startLogin();
        // Row 0 holds numbers that must enable the code button and row 1 numbers that must not.
        // The row index becomes the expected state through valid == 0.
        String[][] phones = {{"13800000000", "+8613800000000", "8613800000000", "60123456789", "+601234567890"},
                {"12800000000", "23800000000", "138000000000", "+8713800000000", "1234567"}};
        for (int valid = 0; valid < 2; valid++) {
            for (String phone : phones[valid]) {
                AppRun.type(login, R.id.login_phone, phone);
                // The phone is the assertion message, so a failure names the number that broke the
                // rule.
                assertEquals(phone, valid == 0, login.findViewById(R.id.login_get_auth_code).isEnabled());
            }
        }
        // 13700000000 is not registered, so tapping the operator field gives the phone_is_not_reg
        // toast instead of a choice.
        AppRun.type(login, R.id.login_phone, "13700000000");
        AppRun.click(login, R.id.login_operator);
        AppRun.toast(login.getString(R.string.phone_is_not_reg));

        AppRun.type(login, R.id.login_phone, "13800000000");
        AppRun.type(login, R.id.login_pwd, "abc123");
        // With a valid phone and password, login_btn stays disabled until an operator is confirmed
        // in the dialog.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        AppRun.click(login, R.id.login_operator);
        // The dialog is found under an empty tag; its ok button confirms the operator.
        AppRun.click(AppRun.dialog(login, "").getDialog().findViewById(R.id.ok));
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        // A five-character password, one with a space, and a seventeen-character one each disable
        // login_btn.
        for (String bad : new String[] {"abc12", "abc 123", "abcdefghijklmnopq"}) {
            AppRun.type(login, R.id.login_pwd, bad);
            assertFalse(bad, login.findViewById(R.id.login_btn).isEnabled());
        }
        // Typing the one-character code "1" enables login_btn even though the last bad password,
        // "abcdefghijklmnopq", is still in the field.
        AppRun.type(login, R.id.login_auth_code, "1");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        // The code is cleared so the password path is used, and "wrong1" passes the input rules
        // but is refused by the server.
        AppRun.type(login, R.id.login_auth_code, "");
        AppRun.type(login, R.id.login_pwd, "wrong1");
        AppRun.click(login, R.id.login_password_visible);
        // login_password_visible switches the field to HideReturnsTransformationMethod, which
        // shows the text.
        assertTrue(((EditText) login.findViewById(R.id.login_pwd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        AppRun.click(login, R.id.login_btn);
        AppRun.toast("wrong password");
        AppRun.stays();

        // In code mode, the code 000000 reaches the server and is refused; the screen stays open.
        AppRun.click(login, R.id.login_type_code);
        AppRun.type(login, R.id.login_auth_code, "000000");
        AppRun.click(login, R.id.login_btn);
        AppRun.toast("wrong verification code");
        AppRun.stays();

        // Shortening the phone to seven digits clears the operator chosen earlier.
        AppRun.type(login, R.id.login_phone, "1380000");
        assertEquals("", ((TextView) login.findViewById(R.id.login_operator)).getText().toString());

        // the lock screen's "other login" (navigateToLoginForGesture) leads on to a new gesture
        LoginActivity gesture = AppRun.start(LoginActivity.class, new Intent(login, LoginActivity.class)
                .putExtra("isForgetGesture", "yes"));
        // With isForgetGesture "yes", a successful password login starts LockSetupActivity.
        AppRun.type(gesture, R.id.login_phone, "13800000000");
        AppRun.click(gesture, R.id.login_operator);
        AppRun.click(AppRun.dialog(gesture, "").getDialog().findViewById(R.id.ok));
        AppRun.type(gesture, R.id.login_pwd, "abc123");
        AppRun.click(gesture, R.id.login_btn);
        assertEquals(LockSetupActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
    }
}
