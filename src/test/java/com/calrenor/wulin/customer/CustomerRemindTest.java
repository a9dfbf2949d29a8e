/*
 * Registers the calendar provider, grants calendar permissions, and on one customer's reminder
 * screen adds a reminder, edits its text and time, adds a second and deletes the first. After each
 * step Cust.events must show one event per reminder. Each event has the customer's name in its
 * title, the content in its description, a start equal to the reminder's time, a masked organizer
 * key and one alert at zero minutes. Finally the server's list is checked to hold only the second
 * reminder.
 */
package com.calrenor.wulin.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CustomerRemindBean;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.util.DateUtils;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.customer.CustomerRemindActivity;
import com.calrenor.wulin.view.activity.customer.CustomerRemindAddActivity;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerRemindTest {
    /** Events in the app's own local calendar. */
    static final String APP = "fangxiaowei@calendar.example LOCAL|";


    /** A reminder added, edited (text and time), a second one added, the first deleted; the calendar follows each. */
    @Test
    public void addEditAndDeleteReminders() {
        // The provider must be registered, and read and write access granted, before the app tries
        // to write events.
        Cust.calendar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        BottomNavigateActivity main = Cust.mainTabs("13800000000");
        String customer = Cust.report("张三", "13912345678", "1001");
        CustomerRemindActivity list = open(main, customer);
        SwipeMenuListView upcoming = (SwipeMenuListView) list.findViewById(R.id.remindList);

        // A null row means adding through the title bar; the returned value is the reminder's time
        // in milliseconds, which the event's start must equal.
        long first = save(list, null, "回访看房", false);
        assertEquals(Arrays.asList(APP + "Follow up with 张三|回访看房\nFrom Fangxiaowei|" + first + "|fangxiaowei_<key>|1"), Cust.events());

        // Edits the only row, moving its time as far ahead as the wheels allow.
        long later = save(list, Cust.row(upcoming, 0, R.id.remind_item_layout), "回访签约", true);
        Calendar fiveYears = Calendar.getInstance();
        fiveYears.add(Calendar.YEAR, 5);
        // Only the dates are compared, since the time of day comes from the wheels and the clock.
        assertEquals(DateUtils.format(fiveYears.getTime(), "yyyy/MM/dd"), DateUtils.format(later, "yyyy/MM/dd"));
        assertEquals(Arrays.asList(APP + "Follow up with 张三|回访签约\nFrom Fangxiaowei|" + later + "|fangxiaowei_<key>|1"), Cust.events());

        // A second reminder adds a second event next to the edited one.
        long second = save(list, null, "电话确认", false);
        assertEquals(2, Cust.events().size());
        // Upcoming is sorted soonest first, so the second reminder is at row 0 and the five-year
        // one at row 1. Menu action 0 on row 1 deletes the first reminder.
        upcoming.clickMenuItem(1, 0);
        AppRun.waitFor("the list after the delete", () -> upcoming.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList(APP + "Follow up with 张三|电话确认\nFrom Fangxiaowei|" + second + "|fangxiaowei_<key>|1"), Cust.events());
        // The server keeps only the second reminder.
        assertEquals("电话确认", JSON.parseArray(Cust.call("/customer/v1/remind_custintent_agent_list", "custintentAgentId", customer))
                .getJSONObject(0).getString("content"));
    }

    /** Opens a customer's reminders as the H5 customer page does (clientRemind). */
    static CustomerRemindActivity open(BottomNavigateActivity main, String customer) {
        // The reported customer's id comes back as a string and is parsed for the navigator.
        return Cust.next(CustomerRemindActivity.class,
                () -> Navigator.getInstance().navigateToCustomerRemindActivity(main, Long.parseLong(customer), "张三"));
    }

    /**
     * Adds a reminder (row null: the title bar's add) or edits the tapped row; the time is the default one, or with
     * farthest the farthest the time wheels allow. Returns the reminder's time as the list holds it.
     */
    private static long save(CustomerRemindActivity list, android.view.View row, String content, boolean farthest) {
        // With no row, the title bar's add button starts a new reminder; otherwise tapping the row
        // opens it for editing.
        if (row == null) {
            AppRun.click(list, R.id.head_text);
        } else {
            row.performClick();
        }
        CustomerRemindAddActivity add = Cust.next(CustomerRemindAddActivity.class);
        AppRun.type(add, R.id.remindContent, content);
        if (farthest) {
            AppRun.click(add, R.id.remind_time_layout);
            // The most recent dialog holds the time wheels. Its first child row holds the buttons
            // and its second child row holds the wheels.
            Dialog wheels = ShadowDialog.getLatestDialog();
            ViewGroup box = (ViewGroup) ((ViewGroup) wheels.findViewById(android.R.id.content)).getChildAt(0);
            // The first wheel is dragged as far as it goes, which the caller expects to land five
            // years ahead; tapping the second view of the button row then applies the choice.
            AppRun.touch(((ViewGroup) box.getChildAt(1)).getChildAt(0), 10, 100, 10, -99900);
            ((ViewGroup) box.getChildAt(0)).getChildAt(1).performClick();
        }
        // The displayed time is captured before saving so it can be compared with the row's time
        // text.
        String shown = Cust.text(add, R.id.remind_date);
        AppRun.click(add, R.id.head_text);
        // The add screen finishes once the save request returns; Cust.back then hands its result
        // to the list screen, which reloads.
        AppRun.waitFor("the reminder saved", add::isFinishing);
        Cust.back(list, add);
        ListView upcoming = (ListView) list.findViewById(R.id.remindList);
        long[] time = new long[1];
        // Polls until a row with this content appears; on a match its time text must equal the
        // captured one, and its bean's remindTime is read as milliseconds. A one-element array
        // holds the value because the lambda cannot assign a local, and 0 means not found yet.
        AppRun.waitFor("the list", () -> {
            for (int i = 0; i < upcoming.getAdapter().getCount(); i++) {
                android.view.View item = Cust.row(upcoming, i, R.id.remind_item_layout);
                if (content.equals(Cust.text(item, R.id.remind_item_content))) {
                    assertEquals(shown, Cust.text(item, R.id.remind_item_time));
                    time[0] = Long.parseLong(((CustomerRemindBean) upcoming.getAdapter().getItem(i)).getRemindTime());
                }
            }
            return time[0] != 0;
        });
        return time[0];
    }
}
