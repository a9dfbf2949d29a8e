/*
 * Registers a new phone as a member. First it opens the service contract. Then it passes step 1
 * with the code the stub server issued. Step 2 sets a nickname and password. It checks the account
 * the server stored and that a later password login works.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.view.activity.WebActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.RegisterActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A new phone registers as a member through both steps, reaches city choice and logs in with its password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Test
    public void newPhoneRegistersAndLogsIn() {
        LoginActivity login = AppRun.startLogin();
        AppRun.click(login, R.id.login_reg_member);
        AppRun.click(AppRun.dialog(login, "reg_member").getDialog().findViewById(R.id.btnOK));
        RegisterActivity reg = AppRun.next(RegisterActivity.class);

        AppRun.click(reg, R.id.reg_service_contract);
        WebView contract = AppRun.next(WebActivity.class).findViewById(R.id.webView);
        // The contract page loads the URL held in register_contract.
        assertEquals(reg.getString(R.string.register_contract), shadowOf(contract).getLastLoadedUrl());

        AppRun.type(reg, R.id.reg_phone, "13912345678");
        AppRun.type(reg, R.id.reg_operator, "10001");
        AppRun.click(reg, R.id.country_code_layout);
        // Confirming the choose_country_code dialog without a change leaves +86 shown.
        AppRun.click(AppRun.dialog(reg, "choose_country_code").getDialog().findViewById(R.id.choose_sex_ok_btn));
        assertEquals("+86", ((TextView) reg.findViewById(R.id.reg_add_country_code)).getText().toString());
        AppRun.click(reg, R.id.reg_get_auth_code);
        AppRun.waitFor("the register code", () -> StubServer.lastCode("13912345678") != null);
        AppRun.type(reg, R.id.reg_auth_code, StubServer.lastCode("13912345678"));
        AppRun.click(reg, R.id.reg_next_step);
        // Step 2 is shown together with the invite code layout.
        AppRun.waitFor("step 2", () -> reg.findViewById(R.id.reg_second_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.reg_invite_code_layout).getVisibility());
        // The push alias is already set after step 1, before the nickname and password are given.
        AppRun.waitFor("the new account's push alias", () -> "13912345678_10001".equals(JPushInterface.getAlias()));

        AppRun.type(reg, R.id.reg_nickname, "新经纪");
        AppRun.type(reg, R.id.reg_pwd, "pass789");
        AppRun.type(reg, R.id.reg_pwd_again, "pass789");
        AppRun.click(reg, R.id.reg_complete_btn);
        // Confirming the "reg" dialog leads to city choice.
        AppRun.click(AppRun.dialog(reg, "reg").getDialog().findViewById(R.id.btnOK));
        assertEquals(CitySelectActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        JSONObject account = StubServer.account("13912345678", "10001");
        assertEquals("新经纪", account.getString("nickName"));
        // The server stored the nickname and agentType 2 for the new account.
        assertEquals(2, account.getIntValue("agentType"));

        // The password chosen in step 2 now works for a normal login.
        assertEquals(CitySelectActivity.class.getName(),
                AppRun.login("13912345678", "pass789").getComponent().getClassName());
    }
}
