package com.calrenor.wulin.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubdevice.CalendarProvider;

/** Support for the customer tests: the main tabs after login, results handed back, calls as H5 makes them. */
final class Cust {
    private Cust() {
    }

    /** Logs in through the login screen and picks Beijing on the city screen the app opens next. */
    static BottomNavigateActivity mainTabs(String phone) {
        return pickCity(login(phone));
    }

    static CitySelectActivity login(String phone) {
        Intent next = AppRun.login(phone, "abc123");
        boolean city = next.getComponent().getClassName().equals(CitySelectActivity.class.getName());
        return AppRun.start(CitySelectActivity.class, city ? next : until(CitySelectActivity.class));
    }

    static BottomNavigateActivity pickCity(CitySelectActivity city) {
        ListView list = ((PullToRefreshListView) city.findViewById(R.id.list)).getRefreshableView();
        // the pull-to-refresh header and footer count too: more than two rows means the cities came
        AppRun.waitFor("cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        click(list, 1);
        return next(BottomNavigateActivity.class);
    }

    /** The screen the app opens on this action. */
    static <T extends Activity> T next(Class<T> screen, Runnable action) {
        action.run();
        return next(screen);
    }

    static <T extends Activity> T next(Class<T> screen) {
        return AppRun.start(screen, until(screen));
    }

    /** The next started activity of this class; skips others (the H5 module update reopening the main tabs, permission requests). */
    static Intent until(Class<? extends Activity> screen) {
        Intent i;
        do {
            i = AppRun.nextIntent();
        } while (i.getComponent() == null || !i.getComponent().getClassName().equals(screen.getName()));
        return i;
    }

    /** A tap, then a frame: ButterKnife's click listeners ignore a second tap until the looper has run. */
    static void click(AdapterView<?> list, int position) {
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's own adapter, without the header rows pull-to-refresh adds. */
    static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The view with this id in row i of the list, as its adapter draws it. */
    static View row(ListView list, int i, int id) {
        return rows(list).getView(i, null, list).findViewById(id);
    }

    /** Reports a customer to a Beijing project as the H5 customer pages do; returns its id. */
    static String report(String name, String phone, String projectId) {
        return JSON.parseObject(call("/customer/v1/report_customer", "custName", name, "custPhone", phone, "countryCode", "86",
                "sex", "2", "cityId", "110100", "projectId", projectId, "remark", "")).getString("id");
    }

    /** The phone's calendar: Robolectric has none, so the device stand-in is registered under the calendar's authority. */
    static void calendar() {
        Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY);
    }

    /**
     * The calendar's events by start time, as "calendar account|title|description|start|organizer|alerts at 0 minutes"
     * (a SHA1 key as <key>).
     */
    static List<String> events() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> out = new ArrayList<>();
        try (Cursor c = cr.query(Events.CONTENT_URI, new String[]{Events._ID, Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION,
                Events.DTSTART, Events.ORGANIZER}, null, null, Events.DTSTART);
             Cursor cal = cr.query(Calendars.CONTENT_URI, new String[]{Calendars._ID, Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE},
                     null, null, null)) {
            Map<String, String> accounts = new HashMap<>();
            while (cal.moveToNext()) {
                accounts.put(cal.getString(0), cal.getString(1) + " " + cal.getString(2));
            }
            while (c.moveToNext()) {
                try (Cursor r = cr.query(Reminders.CONTENT_URI, null, Reminders.EVENT_ID + "=? AND " + Reminders.MINUTES + "=0 AND "
                        + Reminders.METHOD + "=?", new String[]{c.getString(0), "" + Reminders.METHOD_ALERT}, null)) {
                    out.add(accounts.get(c.getString(1)) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getLong(4) + "|"
                            + c.getString(5).replaceAll("_[0-9a-f]{40}$", "_<key>") + "|" + r.getCount());
                }
            }
        }
        return out;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void back(Activity caller, Activity screen) {
        assertEquals(true, screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Calls the server as the H5 pages do (nativeAjaxV1) and returns the data of a 200 answer. */
    static String call(String path, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        RequestResultBean[] res = new RequestResultBean[1];
        HttpUtils.exec(path, map, r -> res[0] = r);
        AppRun.waitFor(path, () -> res[0] != null);
        assertEquals(res[0].getErrorMsg(), 200, res[0].getStatus());
        return res[0].getData();
    }

    static String fields(JSONObject o, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String k : keys) {
            s.append(s.length() > 0 ? "|" : "").append(o.getString(k));
        }
        return s.toString();
    }

    /** This agent's customers, each with filed = reported to this project. */
    static JSONArray filed(String projectId) {
        return JSON.parseArray(call("/customer/v1/already_filing_customer", "projectId", projectId));
    }
}
