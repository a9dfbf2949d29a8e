/*
 * Mirrors customer reminders into the device calendar through the CalendarContract provider. A
 * lazily created singleton holds the context, finds or creates a local calendar for an account
 * derived from the applicationid string, and keeps that calendar's id for every insert. Each event
 * is keyed by its ORGANIZER column, which holds the calendar name, an underscore and a SHA-1 of
 * "updateTime_id", so a changed update time gives a new key. sync compares the provider's events
 * with a given list, deletes stale events and adds missing ones with an alert. Without write
 * permission the list waits in remindList until onRequestPermissionsResult reports a grant.
 */
package com.calrenor.wulin.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.Html;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CustomerRemindBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class RemindUtils {

    /**
     * Projection used by sync: column 0 is the row id read by cur.getLong(0), and column 1 is the
     * organizer key read by cur.getString(1).
     */
    public final static String[] EVENT_PROJECTION = new String[]{
            Calendars._ID,                           // 0
            Events.ORGANIZER,                  // 1
    };
    /**
     * Single-column projection for lookups that need only the row id, used for both calendar and
     * event queries.
     */
    public static final String[] EVENT_ID = new String[]{
            Calendars._ID,                           // 0
    };
    private static RemindUtils instance;
    /**
     * Static so that getInstance can set it before the private constructor runs; the first
     * caller's context is kept for the life of the singleton.
     */
    private static Context mContext;
    /**
     * Pending list stored by syncRemind while write permission is missing, and read by
     * onRequestPermissionsResult after a grant.
     */
    List<CustomerRemindBean> remindList;
    private final String CALENDAR_READ = Manifest.permission.READ_CALENDAR;
    private final String CALENDAR_WRITE = "android.permission.WRITE_CALENDAR";
    /**
     * Must match the case in onRequestPermissionsResult, and the Activity has to pass its
     * permission callback for this code on to that method.
     */
    public static final int CALENDAR_PERMISSION_REQUEST_CODE = 901;

    /**
     * Calendar name and prefix of every organizer key; sync ignores events whose organizer does
     * not start with it.
     */
    private String name;
    private String account;
    /**
     * Stays 0 until init finds or creates the calendar; add and update write it into CALENDAR_ID.
     */
    private long calendar_id;

    /**
     * With read permission the calendar is resolved at once. Otherwise, only when the context is
     * an Activity on API 23+, read and write are both requested and init waits for the callback.
     * Any other context leaves name and calendar_id unset.
     */
    private RemindUtils() {
        if (hasPermission(CALENDAR_READ)) {
            init();
        } else if (mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) mContext).requestPermissions(new String[]{CALENDAR_READ, CALENDAR_WRITE}, CALENDAR_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Sets name and account, then queries calendars owned by that account; when several match, the
     * last row's id wins. If none match, calendar_id stays 0 and initCalendars inserts a new
     * calendar.
     */
    private void init() {
        name = getName();
        account = getAccount();

        try {
            String selectionClause = "((" + Calendars.ACCOUNT_NAME + "=?))";
            String[] selArgs = new String[]{account};
            Cursor c1 = mContext.getContentResolver().query(Calendars.CONTENT_URI,
                    EVENT_ID, selectionClause, selArgs, null);
            if (c1 != null) {
                while (c1.moveToNext()) {
                    calendar_id = c1.getLong(0);
                }
                LogUtil.i("日历账户ID：" + calendar_id);
                if (calendar_id == 0) {
                    initCalendars();
                }
                c1.close();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            LogUtil.i("查询日历账户出错：" + e.getMessage());
        }
    }

    /**
     * Not synchronized, and the context argument is ignored after the first call.
     */
    public static RemindUtils getInstance(Context context) {
        if (instance == null) {
            mContext = context;
            instance = new RemindUtils();
        }
        return instance;
    }

    /**
     * Finds the event by the key built from oldUpdateTime and rewrites it in place, including a
     * new organizer key from newUpdateTime, so later lookups must use the new time. Start and end
     * are both set to time, giving a zero-length event. queryEventId returns 0 when nothing
     * matches.
     */
    public void update(String title, String content, long time, String id, Date oldUpdateTime, Date newUpdateTime) {
        String org_id = DateUtils.format(oldUpdateTime, "yyyy-MM-dd HH:mm:ss") + "_" + id;

        long eventId = queryEventId(org_id);
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Events.DTSTART, time);
        values.put(Events.DTEND, time);
        values.put(Events.TITLE, title);
        // Html.fromHtml turns the markup into plain text, so the "<br/>" that batchSave appends
        // becomes a line break.
        values.put(Events.DESCRIPTION, Html.fromHtml(content).toString());
        values.put(Events.CALENDAR_ID, calendar_id);//账号ID
        String orgid = DateUtils.format(newUpdateTime, "yyyy-MM-dd HH:mm:ss") + "_" + id;
        values.put(Events.ORGANIZER, getId(orgid));
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri updateUri;
            updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
            int num = cr.update(updateUri, values, null, null);
            LogUtil.i("更新事件数量：" + num);
        } catch (SecurityException e) {
            LogUtil.i("更新事件失败，事件ID" + id + " msg:" + e.getMessage());
        }
    }

    /**
     * Inserts a zero-length event keyed by updateTime and id, then reads the new row id from the
     * last path segment of the returned URI to attach an alert.
     */
    public void add(String title, String content, long time, String id, Date updateTime) {
        String org_id = DateUtils.format(updateTime, "yyyy-MM-dd HH:mm:ss") + "_" + id;
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Events.DESCRIPTION, Html.fromHtml(content).toString());
        values.put(Events.DTSTART, time);
        values.put(Events.DTEND, time);
        values.put(Events.TITLE, title);
        values.put(Events.ORGANIZER, getId(org_id));
        values.put(Events.CALENDAR_ID, calendar_id);//账号ID
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri uri = cr.insert(Events.CONTENT_URI, values);
            long event_id = Long.parseLong(uri.getLastPathSegment());
            LogUtil.i("保存事件:" + content + "  eventID:" + event_id);
            addRemind(event_id);
        } catch (SecurityException e) {
            LogUtil.i("保存事件失败：" + content + "  error:" + e.getMessage());
        }
    }

    /**
     * MINUTES of 0 with METHOD_ALERT makes the alert fire at the event start itself.
     */
    private void addRemind(long event_id) {
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.MINUTES, 0);
        values.put(CalendarContract.Reminders.EVENT_ID, event_id);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        try {
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
            LogUtil.i("保存事件提醒,事件ID：" + event_id);
        } catch (SecurityException e) {
            LogUtil.i("保存事件提醒失败，事件ID：" + event_id + "  error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Deletes the reminders before the event row. Does nothing when no event carries the key built
     * from this id and updateTime.
     */
    public void delete(String id, Date updateTime) {
        String org_id = DateUtils.format(updateTime, "yyyy-MM-dd HH:mm:ss") + "_" + id;
        long eventId = queryEventId(org_id);

        if (eventId != 0) {
            deleteRemind(eventId + "");

            Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
            mContext.getContentResolver().delete(deleteUri, null, null);
            LogUtil.i("删除事件" + eventId);
        }
    }

    /**
     * Takes the id as a String because it is passed as a selection argument.
     */
    private void deleteRemind(String eventId) {
        ContentResolver cr = mContext.getContentResolver();
        String selection = "((" + CalendarContract.Reminders.EVENT_ID + ")=?)";
        String[] selectionArgs = {eventId};
        try {
            cr.delete(CalendarContract.Reminders.CONTENT_URI, selection, selectionArgs);
        } catch (SecurityException e) {
            LogUtil.i("删除提醒失败，事件ID" + eventId + " msg:" + e.getMessage());
        }

        LogUtil.i("删除提醒，事件ID" + eventId);
    }

    /**
     * Without the calendar permission (API 23+) the list is only stored here. It is synced from
     * onRequestPermissionsResult after the permission is granted. Otherwise it syncs at once on a
     * background thread.
     */
    public void syncRemind(final List<CustomerRemindBean> validList) {
        // Only WRITE_CALENDAR is checked. Below API 23 hasPermission returns true, so the sync
        // starts at once. A second call made before the grant replaces the stored list.
        if (!hasPermission(CALENDAR_WRITE)) {
            remindList = validList;
        } else {
            // Provider queries and writes run on a new thread rather than the calling one.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    sync(validList);
                }
            });
            t.start();
        }
    }

    /**
     * Builds a map from organizer key to bean, then scans every event in the provider. Events with
     * this app's prefix whose key is in the map are kept and removed from the map; the rest go to
     * deleteList. Stale events are then deleted and what remains in the map is added. Example:
     * list keys {A,B} and calendar keys {B,C} give C deleted, A added and B untouched. A null or
     * empty list returns early, so old events are left in place.
     */
    private void sync(List<CustomerRemindBean> validList) {
        if (validList == null || validList.size() == 0) return;
        HashMap<String, CustomerRemindBean> validMap = new HashMap<>();
        for (CustomerRemindBean bean : validList) {
            // Same key recipe as add, so a bean whose lastTime changed no longer matches its old
            // event and is replaced by a new one.
            String id = getId(DateUtils.format(bean.getLastTime(), "yyyy-MM-dd HH:mm:ss") + "_" + bean.getId());
            validMap.put(id, bean);
        }
        List<Long> deleteList = new ArrayList<>();
        ContentResolver cr = mContext.getContentResolver();
        try {
            //获取日历事件
            Cursor cur = cr.query(Events.CONTENT_URI, EVENT_PROJECTION, null, null, null);
            while (cur.moveToNext()) {
                String org = cur.getString(1);
                // Skips events with no organizer and events created outside this app.
                if (StringUtils.isBlank(org) || !org.startsWith(name)) {
                    continue;
                }

                if (validMap.containsKey(org)) {
                    validMap.remove(org);
                } else {
                    deleteList.add(cur.getLong(0));
                }
            }
            cur.close();
            batchDelete(deleteList);
            batchSave(validMap);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each remaining entry becomes an event titled with the customer name (empty when blank) and
     * described by the content plus a line naming the app. getRemindTime goes through Long.valueOf
     * to give the start time.
     */
    private void batchSave(HashMap<String, CustomerRemindBean> validMap) {
        if (validMap == null || validMap.size() == 0) return;
        Iterator<Map.Entry<String, CustomerRemindBean>> iterator = validMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CustomerRemindBean> entry = iterator.next();
            CustomerRemindBean bean = entry.getValue();

            LogUtil.i("同步提醒【" + bean.getContent() + " 】到日历！");
            String content = bean.getContent() + "<br/>"
                    + String.format(mContext.getString(R.string.customer_sync_calendar_from), mContext.getString(R.string.app_name));
            String nickName = StringUtils.isBlank(bean.getCustName()) ? "" : bean.getCustName();
            String title = String.format(mContext.getString(R.string.customer_sync_calendar_title), nickName);
            // add rebuilds the key from the same lastTime and id, so the new event matches this
            // map key on the next sync.
            add(title, content, Long.valueOf(bean.getRemindTime()), bean.getId() + "", bean.getLastTime());
        }
    }


    /**
     * Uses the same order as delete: reminders are removed first, then the event row.
     */
    private void batchDelete(List<Long> deleteList) {
        if (deleteList == null || deleteList.size() == 0) return;
        for (long eventId : deleteList) {
            deleteRemind(eventId + "");
            Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
            mContext.getContentResolver().delete(deleteUri, null, null);
            LogUtil.i("同步删除事件" + eventId);
        }
    }

    /**
     * Takes the raw "time_id" string and hashes it through getId here, so callers must not pass an
     * already hashed key. When several rows match, the last one wins; returns 0 when none match or
     * when a SecurityException is caught.
     */
    public long queryEventId(String id) {
        long eventId = 0;
        ContentResolver cr = mContext.getContentResolver();
        String selectionClause = "((" + Events.ORGANIZER + " = ?) )";
        String[] selArgs = new String[]{getId(id)};
        try {
            Cursor c1 = cr.query(Events.CONTENT_URI, EVENT_ID, selectionClause, selArgs, null);
            while (c1.moveToNext()) {
                eventId = c1.getLong(0);
            }
            c1.close();
        } catch (SecurityException e) {
            LogUtil.i(">>>>查询事件失败:" + e.getMessage());
            e.printStackTrace();
        }

        LogUtil.i(">>>>查询事件ID:" + eventId);

        return eventId;
    }

    /**
     * Creates a local calendar owned by the account. The CALLER_IS_SYNCADAPTER flag, account name
     * and account type are sent as query parameters, which the provider requires for a calendar
     * insert. The new id is parsed from the returned URI; calendar_id is unchanged if the insert
     * returns null.
     */
    protected long initCalendars() {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, name);
        String accountName = getAccount();
        value.put(Calendars.ACCOUNT_NAME, accountName);
        value.put(Calendars.ACCOUNT_TYPE, "LOCAL");

        value.put(Calendars.CALENDAR_DISPLAY_NAME, name);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, 0xff738359);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL,
                Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());// 日历时区
        value.put(Calendars.OWNER_ACCOUNT, accountName);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Calendars.CONTENT_URI;
        calendarUri = calendarUri
                .buildUpon()
                .appendQueryParameter(
                        android.provider.CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL").build();

        Uri result = mContext.getContentResolver().insert(calendarUri,
                value);

        if (result != null) {
            calendar_id = Long.parseLong(result.getLastPathSegment());
        }

        LogUtil.i("创建账户calendar_id>>>>>>" + calendar_id);

        return calendar_id;
    }

    private String getAccount() {
        if (mContext == null) return "";
        String packageId = mContext.getString(R.string.applicationid);
        String name = packageId.substring(packageId.lastIndexOf(".") + 1);
        return name + "@calendar.example";
    }

    /**
     * Same last segment as getAccount without the domain; returns "" without a context.
     */
    private String getName() {
        if (mContext == null) return "";
        String packageId = mContext.getString(R.string.applicationid);
        return packageId.substring(packageId.lastIndexOf(".") + 1);
    }

    /**
     * Produces "name_" followed by the SHA-1 of the input. The prefix is what sync tests with
     * startsWith.
     */
    private String getId(String id) {
        return name + "_" + Sha1Util.SHA1(id);
    }

    /**
     * Runtime permissions exist only from API 23, so earlier releases count every permission as
     * granted.
     */
    private boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                mContext.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionsResult(int permsRequestCode,
                                           String permissions[], int[] grantResults) {
        switch (permsRequestCode) {
            case CALENDAR_PERMISSION_REQUEST_CODE:
                // an interrupted request delivers an empty result array
                boolean calendarAccepted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // Only the first result is checked, which is READ_CALENDAR because it was
                // requested first. On a grant, init resolves the calendar and then the pending
                // remindList is synced on a new thread; sync returns at once if no list was
                // stored.
                if (calendarAccepted) {
                    init();
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sync(remindList);
                        }
                    });
                    t.start();
                } else {
                    LogUtil.i(">>>>用户取消授权读写日历权限！！！");
                }
                break;
        }
    }

}
