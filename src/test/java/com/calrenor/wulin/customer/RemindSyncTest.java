/*
 * Checks that opening the main tabs without the calendar permission asks for it, and that granting
 * it syncs the calendar. After the grant, the server's reminder is added, the app's older event is
 * dropped and an event with another organizer stays. Two events are seeded through the content
 * resolver before the login. The permission answer is delivered by hand, and the test then polls
 * the calendar rows until they match.
 */
package com.calrenor.wulin.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.CalendarContract.Events;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.util.RemindUtils;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RemindSyncTest {

    /** A start of the main tabs adds the server's reminder to the calendar, drops the app's stale event, keeps others'. */
    @Test
    public void mainTabsSyncTheCalendar() {
        Cust.calendar();
        long time = System.currentTimeMillis() + 86400000L;
        // This event has another organizer and starts one millisecond after the reminder; the sync
        // must keep it.
        event("Dentist", time + 1, "friend@example.com");
        // This event has an organizer in the app's own form but matches no server reminder, so the
        // sync is expected to remove it.
        event("Follow up with 旧客户", time - 1, "fangxiaowei_0123456789abcdef");
        CitySelectActivity city = Cust.login("13800000000");
        String customer = Cust.report("张三", "13912345678", "1001");
        Cust.call("/customer/v1/remind_add", "content", "带看", "remindTime", "" + time, "custAgentId", customer);

        BottomNavigateActivity main = Cust.pickCity(city);
        // The request comes after the start rather than during it, so it is polled for instead of
        // read at once.
        AppRun.waitFor("the calendar permission asked", () -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(RemindUtils.CALENDAR_PERMISSION_REQUEST_CODE, asked.requestCode);
        // Granting in the application as well as answering the callback lets later permission
        // checks see the grant too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The expected rows are in start order: the new reminder at time, then the kept event at
        // time + 1. The event at time - 1 no longer appears.
        List<String> synced = Arrays.asList(CustomerRemindTest.APP + "Follow up with 张三|带看\nFrom Fangxiaowei|" + time + "|fangxiaowei_<key>|1",
                "null|Dentist|null|" + (time + 1) + "|friend@example.com|0");
        AppRun.waitFor("the sync (the calendar now " + Cust.events() + ")", () -> synced.equals(Cust.events()));
    }

    /** An event already in the phone's calendar. */
    private static void event(String title, long start, String organizer) {
        // Only title, start and organizer are set. The other columns stay unset, which is why this
        // event's expected row carries null fields.
        ContentValues v = new ContentValues();
        v.put(Events.TITLE, title);
        v.put(Events.DTSTART, start);
        v.put(Events.ORGANIZER, organizer);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, v);
    }
}
