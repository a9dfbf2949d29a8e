/*
 * Walks the change-password path from the settings screen through the check dialog, found by its
 * tag dialog_changepwd. An empty entry is refused with a toast and a wrong one with the server's
 * message, and the dialog stays up. The right one opens SetPasswordActivity and closes the dialog.
 * The new password is then read back from StubServer's account record.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.calrenor.wulin.view.activity.user.SetActivity;
import com.calrenor.wulin.view.activity.user.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The current password checked (an empty or wrong one refused, the dialog kept), then a new one set. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Test
    public void changeAfterTheCurrentOneIsChecked() {
        AppRun.login("13800000000", "abc123");
        SetActivity set = AppRun.start(SetActivity.class);
        AppRun.click(set, R.id.user_set_change_pwd_layout);
        Dialog check = AppRun.dialog(set, "dialog_changepwd").getDialog();
        EditText current = (EditText) check.findViewById(R.id.confirm_input);
        check.findViewById(R.id.btnOK).performClick();
        assertEquals(set.getString(R.string.login_enter_pwd_tip), AppRun.toast());
        current.setText("abc124");
        check.findViewById(R.id.btnOK).performClick();
        // The empty entry's toast is there straight after the click, but the wrong one's comes
        // back from the server, hence the wait.
        AppRun.waitFor("the refusal", () -> "wrong password".equals(AppRun.toast()));
        assertTrue(check.isShowing());
        current.setText("abc123");
        check.findViewById(R.id.btnOK).performClick();
        SetPasswordActivity reset = AppRun.next(SetPasswordActivity.class);
        assertFalse(check.isShowing());

        AppRun.type(reset, R.id.set_pwd, "new456");
        AppRun.type(reset, R.id.set_pwd_again, "new456");
        AppRun.click(reset, R.id.set_btn);
        // The screen finishes once the save has come back, so the stored password is read only
        // after that.
        AppRun.waitFor("the new password kept", () -> reset.isFinishing());
        assertEquals("new456", StubServer.account("13800000000", "10001").getString("password"));
    }
}
