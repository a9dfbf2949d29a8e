package com.calrenor.wulin.me;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test stand-in for the phone's contacts provider, which Robolectric does not have: phone rows
 * inserted through the ContentResolver and read back by any query on the contacts authority.
 */
public class ContactsStandIn extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();

    /** Registers the provider and puts one phone row per (contact id, name, number) triple. */
    public static void phones(Object... idNameNumber) {
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        for (int i = 0; i < idNameNumber.length; i += 3) {
            ContentValues row = new ContentValues();
            row.put(Phone.CONTACT_ID, (Long) idNameNumber[i]);
            row.put(Phone.DISPLAY_NAME, (String) idNameNumber[i + 1]);
            row.put(Phone.NUMBER, (String) idNameNumber[i + 2]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, row);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
