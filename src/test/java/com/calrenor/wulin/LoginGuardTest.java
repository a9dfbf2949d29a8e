package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Rules: a refused auto-login clears the session and opens login; then BaseActivity's guard sends
 * the logged-out user from the main tabs to login, but not from a screen that is INotCheckLogin.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGuardTest {
    @Test
    public void refusedAutoLoginClearsTheSessionAndTheGuardSendsToLogin() {
        WulinApplication app = (WulinApplication) RuntimeEnvironment.getApplication();
        AppRun.modulesInstalled();
        AppRun.login("13800000000", "abc123");
        StubServer.reset(); // the server no longer knows the saved token
        AppRun.start(WelcomeActivity.class);
        AppRun.next(LoginActivity.class);
        assertFalse(app.isLogin());
        assertEquals("", SharedPreferenceUtil.getInstance(app).getString(SharedPreferenceUtil.SESSION, "?"));

        BottomNavigateActivity main = AppRun.start(BottomNavigateActivity.class);
        AppRun.next(LoginActivity.class);
        assertNull(main.findViewById(R.id.bottom_tab_bar));
        CitySelectActivity city = AppRun.start(CitySelectActivity.class);
        assertNotNull(city.findViewById(R.id.location_city_text));
    }
}
