/*
 * Stand-in for the device's calendar content provider (authority com.android.calendar,
 * android.provider.CalendarContract), used by the tests and the start command; never in the app's
 * manifest. Keeps calendars, events and reminders in an in-memory SQLite database and runs whatever
 * projection, selection and sort order it is given.
 */
package com.prirevan.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.util.List;

public class CalendarProviderStub extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";

    private SQLiteOpenHelper helper;

    /** Registers a new provider under Robolectric for the authority com.android.calendar. */
    public static CalendarProviderStub register() {
        return Robolectric.setupContentProvider(CalendarProviderStub.class, AUTHORITY);
    }

    /** Adds a visible, writable (owner access, 700) local calendar and returns its id. */
    public static long addCalendar(ContentResolver resolver, String name) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, name);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        Uri uri = resolver.insert(CalendarContract.Calendars.CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " calendar_displayName TEXT, account_name TEXT, account_type TEXT,"
                        + " calendar_access_level INTEGER DEFAULT 0, visible INTEGER DEFAULT 1,"
                        + " name TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " calendar_id INTEGER NOT NULL, title TEXT, description TEXT,"
                        + " dtstart INTEGER, dtend INTEGER, eventTimezone TEXT,"
                        + " allDay INTEGER DEFAULT 0, hasAlarm INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " event_id INTEGER NOT NULL, minutes INTEGER DEFAULT -1,"
                        + " method INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** "calendars", "events" or "reminders", from the first path segment. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 1 && segments.size() <= 2) {
            String table = segments.get(0);
            if (table.equals("calendars") || table.equals("events") || table.equals("reminders")) {
                return table;
            }
        }
        throw new IllegalArgumentException("Unknown calendar URI " + uri);
    }

    /** Adds "_id = <id>" to the selection when the URI ends with an id. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insertOrThrow(table, null, values);
        if (table.equals("reminders")) {
            // As on a device, an event with a reminder has an alarm.
            ContentValues alarm = new ContentValues();
            alarm.put("hasAlarm", 1);
            db.update("events", alarm, "_id = ?",
                    new String[] {values.getAsString("event_id")});
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection),
                selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** Closes the database; a test may call it when done, to spare a "never released" warning. */
    @Override
    public void shutdown() {
        helper.close();
    }

    @Override
    public String getType(Uri uri) {
        String kind = uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/"
                : "vnd.android.cursor.item/";
        return kind + table(uri);
    }
}
