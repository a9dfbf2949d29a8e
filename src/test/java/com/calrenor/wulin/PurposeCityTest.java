package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.PurposeCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The intended city: the list the customer form opens (through the Navigator call it makes, request 2)
 * hands the tapped city back, checked as the form receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class PurposeCityTest {
    @Test
    public void theTappedCityGoesBackToTheCustomerForm() {
        AppRun.modulesInstalled();
        AppRun.login("13800000000", "abc123");
        BottomNavigateActivity main = AppRun.start(BottomNavigateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BottomNavigateActivity.class));
        AppRun.nextIntent(); // the calendar permission, asked once the reminders have come
        Navigator.getInstance().navigateToPurposeCityActivity(main);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        PurposeCityActivity cities = AppRun.start(PurposeCityActivity.class, open);
        AppRun.tapRow(AppRun.list(cities), 2);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("广州", ((CityBean) shadowOf(cities).getResultIntent().getSerializableExtra("cityBean")).getName());
    }
}
