package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;

import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.calrenor.wulin.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With a saved session: auto-login, personal details and card status, city choice, then the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    @Test
    public void savedSessionAutoLogsInToCityChoiceAndOnceACityIsSavedToTheMainTabs() {
        AppRun.modulesInstalled();
        AppRun.login("13800000000", "abc123");
        AppRun.start(WelcomeActivity.class);
        CitySelectActivity city = AppRun.next(CitySelectActivity.class);
        assertEquals("老王", city.getApp().getUserBean().getNickName());
        AppRun.nextIntent(); // the location permission request
        AppRun.tapRow(AppRun.list(city), 0);
        BottomNavigateActivity main = AppRun.next(BottomNavigateActivity.class);
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(HomeFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.bottom_content).getClass());
        AppRun.nextIntent(); // the calendar permission, asked once the reminders have come

        AppRun.start(WelcomeActivity.class);
        AppRun.next(BottomNavigateActivity.class);
    }
}
