// Stand-in for the phone's calendar provider (authority com.android.calendar), a device part that
// Robolectric does not have: with no provider its ContentResolver answers queries with null and inserts
// with a made-up URI. Keeps the calendars, events and reminders that the app writes through
// CalendarContract in an in-memory SQLite database; a test registers it with
// Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).
package stubdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

public class CalendarProvider extends ContentProvider {

    private static final String INT = " INTEGER", TEXT = " TEXT";
    private static final String[][] TABLES = {
            {"calendars", Calendars.NAME + TEXT, Calendars.ACCOUNT_NAME + TEXT, Calendars.ACCOUNT_TYPE + TEXT,
                    Calendars.CALENDAR_DISPLAY_NAME + TEXT, Calendars.VISIBLE + INT, Calendars.CALENDAR_COLOR + INT,
                    Calendars.CALENDAR_ACCESS_LEVEL + INT, Calendars.SYNC_EVENTS + INT, Calendars.CALENDAR_TIME_ZONE + TEXT,
                    Calendars.OWNER_ACCOUNT + TEXT, Calendars.CAN_ORGANIZER_RESPOND + INT},
            {"events", Events.CALENDAR_ID + INT, Events.TITLE + TEXT, Events.DESCRIPTION + TEXT, Events.DTSTART + INT,
                    Events.DTEND + INT, Events.EVENT_TIMEZONE + TEXT, Events.ORGANIZER + TEXT},
            {"reminders", Reminders.EVENT_ID + INT, Reminders.MINUTES + INT, Reminders.METHOD + INT}};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String[] t : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE " + t[0] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 1; i < t.length; i++) {
                sql.append(", ").append(t[i]);
            }
            db.execSQL(sql.append(")").toString());
        }
        return true;
    }

    /** The table a URI names; an id at its end narrows the selection to that row. */
    private String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        for (String[] t : TABLES) {
            if (t[0].equals(table)) {
                return table;
            }
        }
        throw new IllegalArgumentException("unknown calendar URI " + uri);
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(table(uri), null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
