/*
 * Checks that when the calendar permission is already granted before the main tabs open, the
 * reminder sync runs without any permission request. The test logs in, reports a customer and adds
 * a server reminder for one day ahead. It then picks a city and waits until the calendar holds
 * exactly the app's event for that reminder.
 */
package com.calrenor.wulin.customer;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindSyncGrantedTest {

    /** On a start where the calendar permission is already held: no request, the sync runs at once. */
    @Test
    public void mainTabsSyncWithThePermissionHeld() {
        Cust.calendar();
        // Both permissions are granted before the main tabs start, which is what lets them skip
        // the request that the assertion below rules out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // 86400000 ms is one day, so the reminder lies in the future.
        long time = System.currentTimeMillis() + 86400000L;
        CitySelectActivity city = Cust.login("13800000000");
        String customer = Cust.report("张三", "13912345678", "1001");
        Cust.call("/customer/v1/remind_add", "content", "带看", "remindTime", "" + time, "custAgentId", customer);

        BottomNavigateActivity main = Cust.pickCity(city);
        AppRun.waitFor("the sync", () -> Cust.events().size() == 1);
        // This is checked only after the sync has finished, so a request made at any point during
        // the start would already be recorded.
        assertNull(shadowOf(main).getLastRequestedPermission());
        AppRun.waitFor("the event", () -> Collections.singletonList(CustomerRemindTest.APP + "Follow up with 张三|带看\nFrom Fangxiaowei|"
                + time + "|fangxiaowei_<key>|1").equals(Cust.events()));
    }
}
