/*
 * Logs in by SMS code as an account that has no agent type yet. It then picks the store agent type
 * and completes registration. Finally it checks the success dialog's text, the next screen's
 * intent and the fields the stub server stored. Its first screen comes from startLogin, whose
 * module update runs once per JVM.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.calrenor.wulin.view.activity.user.ChooseAgentTypeActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** An account without agent type logs in with a code, chooses store agent and completes its profile. */
@RunWith(RobolectricTestRunner.class)
public class AgentTypeTest {
    @Test
    public void chosenTypeGoesOnToRegisterCompletion() {
        LoginActivity login = AppRun.startLogin();
        AppRun.type(login, R.id.login_phone, "13800000002");
        AppRun.click(login, R.id.login_operator);
        // Accepts the operator the dialog shows first.
        AppRun.click(AppRun.dialog(login, "").getDialog().findViewById(R.id.ok));
        AppRun.click(login, R.id.login_type_code);
        AppRun.click(login, R.id.login_get_auth_code);
        // The code exists only after the app's request reaches the stub server, which happens
        // after the click returns.
        AppRun.waitFor("the login code", () -> StubServer.lastCode("13800000002") != null);
        AppRun.type(login, R.id.login_auth_code, StubServer.lastCode("13800000002"));
        AppRun.click(login, R.id.login_btn);

        ChooseAgentTypeActivity choose = AppRun.next(ChooseAgentTypeActivity.class);
        AppRun.click(choose, R.id.choose_agent_door);
        RegisterActivity reg = AppRun.next(RegisterActivity.class);
        // The second part of the registration form must already be shown.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.reg_second_layout).getVisibility());
        AppRun.type(reg, R.id.reg_nickname, "门店小张");
        AppRun.type(reg, R.id.reg_pwd, "store123");
        AppRun.type(reg, R.id.reg_pwd_again, "store123");
        AppRun.click(reg, R.id.reg_complete_btn);
        TextView content = AppRun.dialog(reg, "reg").getDialog().findViewById(R.id.txtContent);
        // The dialog text is the store-success string formatted with the app's name.
        assertEquals(String.format(reg.getString(R.string.dialog_store_reg_success_content), reg.getString(R.string.app_name)),
                content.getText().toString());
        AppRun.click(AppRun.dialog(reg, "reg").getDialog().findViewById(R.id.btnOK));
        // Only the intent is checked; the city screen itself is not started.
        assertEquals(CitySelectActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        JSONObject account = StubServer.account("13800000002", "10001");
        // Choosing the store agent stores agentType 1, and the completion step stores the typed
        // password.
        assertEquals(1, account.getIntValue("agentType"));
        assertEquals("store123", account.getString("password"));
    }
}
