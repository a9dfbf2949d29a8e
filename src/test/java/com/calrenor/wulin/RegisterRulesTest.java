/*
 * Takes one register screen through step 1's checks and server refusals, then step 2's nickname
 * and password rules. Some inputs only disable the complete button, while others enable it and are
 * refused with a toast when tapped. It then logs in the half-registered phone with a code and
 * checks the login is sent back to complete registration. Last come the forgotten-password code
 * check and the new-password screen's rules. The stub server's accounts and codes carry over
 * between these stages.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrenor.wulin.view.activity.user.ForgetPasswordActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.RegisterActivity;
import com.calrenor.wulin.view.activity.user.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The register, forgotten and new password screens' input rules (code, operator, checkName, checkPassword, matchName, matchPassword, equal passwords) and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    @Test
    public void registerAndNewPasswordRules() {
        LoginActivity login = AppRun.startLogin();
        // Confirming the reg_member dialog opens RegisterActivity.
        AppRun.click(login, R.id.login_reg_door);
        AppRun.click(AppRun.dialog(login, "reg_member").getDialog().findViewById(R.id.btnOK));
        RegisterActivity reg = AppRun.next(RegisterActivity.class);
        AppRun.type(reg, R.id.reg_phone, "13911112222");
        AppRun.type(reg, R.id.reg_operator, "10002");
        AppRun.click(reg, R.id.reg_get_auth_code);
        // The server refuses operator 10002 for this kind of registration.
        AppRun.toast("this role cannot register here");

        // A four-digit operator disables next step, but after a code is typed the button is tapped
        // and the operator is refused with operator_code_error.
        AppRun.type(reg, R.id.reg_operator, "1000");
        assertFalse(reg.findViewById(R.id.reg_next_step).isEnabled());
        AppRun.type(reg, R.id.reg_auth_code, "123456");
        AppRun.click(reg, R.id.reg_next_step);
        AppRun.toast(reg.getString(R.string.operator_code_error));
        AppRun.type(reg, R.id.reg_operator, "10001");
        // With a valid operator, a five-digit code is refused locally with yz_code_error.
        AppRun.type(reg, R.id.reg_auth_code, "12345");
        AppRun.click(reg, R.id.reg_next_step);
        AppRun.toast(reg.getString(R.string.yz_code_error));
        AppRun.click(reg, R.id.reg_get_auth_code);
        AppRun.waitFor("the register code", () -> StubServer.lastCode("13911112222") != null);
        // The typed code is six digits and always differs from the one sent: 111111 if the sent
        // code is 000000, else 000000. This makes sure the server refusal happens.
        AppRun.type(reg, R.id.reg_auth_code, "000000".equals(StubServer.lastCode("13911112222")) ? "111111" : "000000");
        AppRun.click(reg, R.id.reg_next_step);
        AppRun.toast("wrong verification code");
        AppRun.type(reg, R.id.reg_auth_code, StubServer.lastCode("13911112222"));
        AppRun.click(reg, R.id.reg_next_step);
        // Step 2 counts as reached once reg_complete_btn is shown.
        AppRun.waitFor("step 2", () -> reg.findViewById(R.id.reg_complete_btn).isShown());

        // Each row disables the button: an empty nickname, eleven Chinese characters, twenty-one
        // Latin letters, a five-character password, or a seventeen-character password.
        String[][] disabled = {{"", "abc123"}, {"一二三四五六七八九十一", "abc123"}, {"abcdefghijklmnopqrstu", "abc123"},
                {"小张", "abc12"}, {"小张", "abcdefghijklmnopq"}};
        for (String[] input : disabled) {
            AppRun.type(reg, R.id.reg_nickname, input[0]);
            AppRun.type(reg, R.id.reg_pwd, input[1]);
            AppRun.type(reg, R.id.reg_pwd_again, input[1]);
            assertFalse(input[0] + "/" + input[1], reg.findViewById(R.id.reg_complete_btn).isEnabled());
        }
        // These rows pass the length rules, so the button is enabled, but a tap is refused. The
        // reasons are "!" in the nickname, a space in the password, and two passwords that differ.
        String[][] refused = {{"小张!", "abc123", "abc123", reg.getString(R.string.nick_name_error)},
                {"小张", "abc 123", "abc 123", reg.getString(R.string.pass_word_error)},
                {"小张", "abc123", "abc124", reg.getString(R.string.entered_passwords_differ)}};
        for (String[] input : refused) {
            AppRun.type(reg, R.id.reg_nickname, input[0]);
            AppRun.type(reg, R.id.reg_pwd, input[1]);
            AppRun.type(reg, R.id.reg_pwd_again, input[2]);
            assertTrue(reg.findViewById(R.id.reg_complete_btn).isEnabled());
            AppRun.click(reg, R.id.reg_complete_btn);
            assertEquals(input[3], AppRun.toast());
        }
        AppRun.stays();
        // None of these taps reached the server, so the account it made in step 1 still has an
        // empty password.
        assertEquals("", StubServer.account("13911112222", "10001").getString("password"));

        // an account that stopped after step 1 logs in with a code and is sent to complete it
        LoginActivity login2 = AppRun.startLogin();
        AppRun.type(login2, R.id.login_phone, "13911112222");
        AppRun.click(login2, R.id.login_operator);
        AppRun.click(AppRun.dialog(login2, "").getDialog().findViewById(R.id.ok));
        AppRun.click(login2, R.id.login_type_code);
        AppRun.click(login2, R.id.login_get_auth_code);
        AppRun.toast(login2.getString(R.string.send_code_success));
        AppRun.type(login2, R.id.login_auth_code, StubServer.lastCode("13911112222"));
        AppRun.click(login2, R.id.login_btn);
        Intent complete = AppRun.nextIntent();
        // A code login for that phone opens RegisterActivity with isComplete true and roleType 1,
        // instead of city choice.
        assertEquals(RegisterActivity.class.getName(), complete.getComponent().getClassName());
        assertTrue(complete.getBooleanExtra("isComplete", false));
        assertEquals(1, complete.getIntExtra("roleType", 0));

        AppRun.type(login2, R.id.login_phone, "13800000000");
        AppRun.click(login2, R.id.login_forget_pwd_layout);
        ForgetPasswordActivity forget = AppRun.next(ForgetPasswordActivity.class);
        AppRun.click(forget, R.id.login_operator);
        AppRun.click(AppRun.dialog(forget, "").getDialog().findViewById(R.id.ok));
        AppRun.type(forget, R.id.login_auth_code, "12345");
        AppRun.click(forget, R.id.forget_next_btn);
        // Forgotten password takes the phone typed on the login screen, and a five-digit code
        // gives yz_code_error.
        assertEquals(forget.getString(R.string.yz_code_error), AppRun.toast());

        // The new-password screen repeats the rules: five characters disables set_btn, while a
        // space or differing passwords give a toast when tapped.
        SetPasswordActivity set = AppRun.start(SetPasswordActivity.class);
        AppRun.type(set, R.id.set_pwd, "abc12");
        AppRun.type(set, R.id.set_pwd_again, "abc12");
        assertFalse(set.findViewById(R.id.set_btn).isEnabled());
        AppRun.type(set, R.id.set_pwd, "abc 123");
        AppRun.type(set, R.id.set_pwd_again, "abc 123");
        AppRun.click(set, R.id.set_btn);
        assertEquals(set.getString(R.string.pass_word_error), AppRun.toast());
        AppRun.type(set, R.id.set_pwd, "abc123");
        AppRun.type(set, R.id.set_pwd_again, "abc124");
        AppRun.click(set, R.id.set_btn);
        assertEquals(set.getString(R.string.entered_passwords_differ), AppRun.toast());
        AppRun.stays();
    }
}
