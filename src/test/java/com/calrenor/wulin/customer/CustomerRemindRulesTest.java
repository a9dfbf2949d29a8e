/*
 * Checks the reminder list and add screen rules for one reported customer. Five reminders are
 * added on the server after the empty page shows, and a refresh must sort them into upcoming and
 * overdue lists. The test then opens an overdue reminder as read-only. A new reminder starts with
 * a default time close to now, and its content is capped and must not be blank. Finally it
 * confirms the server still holds all five reminders.
 */
package com.calrenor.wulin.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.util.DateUtils;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.customer.CustomerRemindActivity;
import com.calrenor.wulin.view.activity.customer.CustomerRemindAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerRemindRulesTest {

    /**
     * Rules: upcoming ascending, overdue within three months descending, shown once a refresh finds them after an empty
     * load; a past reminder read-only; the content at most 120 characters and required; the time a minute ahead by default.
     */
    @Test
    public void listsPastReminderAndContent() {
        BottomNavigateActivity main = Cust.mainTabs("13800000000");
        String customer = Cust.report("张三", "13912345678", "1001");
        CustomerRemindActivity list = CustomerRemindTest.open(main, customer);
        // The empty page shows first, before any reminder exists.
        AppRun.waitFor("the empty page", () -> list.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // A day is 24 × 60 × 60 × 1000 = 86400000 ms.
        long day = 86400000L, now = System.currentTimeMillis();
        // Each pair is a content and a day offset from now: B in 2 days, A in 1, C one day ago, D
        // ten days ago, E a hundred days ago.
        Object[][] reminds = {{"B", 2}, {"A", 1}, {"C", -1}, {"D", -10}, {"E", -100}};
        for (Object[] r : reminds) {
            // Added through server calls, not the add screen, so the list learns of them only when
            // it refreshes.
            Cust.call("/customer/v1/remind_add", "content", (String) r[0], "remindTime", "" + (now + (Integer) r[1] * day),
                    "custAgentId", customer);
        }
        list.refreshRemind();
        ListView upcoming = (ListView) list.findViewById(R.id.remindList);
        ListView overdue = (ListView) list.findViewById(R.id.remindOutOfDateList);
        // E, a hundred days back, falls outside three months, so only C and D are overdue.
        // Upcoming reads "AB" (soonest first) and overdue reads "CD" (latest first).
        AppRun.waitFor("the lists", () -> overdue.getAdapter().getCount() == 2);
        assertEquals("AB|CD", contents(upcoming) + "|" + contents(overdue));
        assertEquals(View.VISIBLE, list.findViewById(R.id.remind_postdue_tip).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.remindList_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.noData).getVisibility());

        // Tapping C, the latest overdue reminder, opens it with no save button and its content
        // disabled.
        Cust.row(overdue, 0, R.id.remind_item_layout).performClick();
        CustomerRemindAddActivity past = Cust.next(CustomerRemindAddActivity.class);
        assertEquals("C", Cust.text(past, R.id.remindContent));
        assertEquals(View.GONE, past.findViewById(R.id.head_text).getVisibility());
        assertFalse(past.findViewById(R.id.remindContent).isEnabled());

        AppRun.click(list, R.id.head_text);
        CustomerRemindAddActivity add = Cust.next(CustomerRemindAddActivity.class);
        // The shown time is parsed with the screen's own pattern and must lie after the test
        // started and no more than a minute past the current time.
        long shown = DateUtils.parse(Cust.text(add, R.id.remind_date), "yyyy/MM/dd EE HH:mm").getTime();
        assertTrue(shown > now && shown <= System.currentTimeMillis() + 60000);
        // 130 'x' characters are typed; the field keeps 120, and the counter shows 120.
        AppRun.type(add, R.id.remindContent, new String(new char[130]).replace('\0', 'x'));
        assertEquals("120|120", Cust.text(add, R.id.remindContent).length() + "|" + Cust.text(add, R.id.remind_character_num));
        assertTrue(add.findViewById(R.id.head_text).isEnabled());
        // Whitespace alone disables save; tapping it anyway gives a toast, and the screen stays
        // open.
        AppRun.type(add, R.id.remindContent, "  ");
        assertFalse(add.findViewById(R.id.head_text).isEnabled());
        AppRun.click(add, R.id.head_text);
        assertEquals(add.getString(R.string.customer_remind_add_tip), AppRun.toast());
        assertFalse(add.isFinishing());
        // All five reminders are still on the server, E included, so the three-month limit applies
        // only to what the list shows.
        assertEquals(5, JSON.parseArray(Cust.call("/customer/v1/remind_custintent_agent_list", "custintentAgentId", customer)).size());
    }

    /**
     * Joins each row's content text in adapter order, for example "AB".
     */
    private static String contents(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(Cust.text(Cust.row(list, i, R.id.remind_item_layout), R.id.remind_item_content));
        }
        return s.toString();
    }
}
