package com.calendars.access;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.ArrayList;

/**
 * Lists the device's calendars that events can be written to, through the calendar provider.
 * The list is empty without the calendar permission or without a provider.
 */
public class CalendarLoader {
	private final Context context;

	public CalendarLoader(Context context) {
		this.context = context;
	}

	public ArrayList<CalendarEntry> getCalendars() {
		ArrayList<CalendarEntry> calendars = new ArrayList<CalendarEntry>();
		try {
			Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
					new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
					CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
					new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
					CalendarContract.Calendars._ID);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					calendars.add(new CalendarEntry(cursor.getString(0), cursor.getString(1)));
				}
				cursor.close();
			}
		} catch (Exception e) {
			Log.w("CalendarLoader", "Calendars can't be read: " + e);
		}
		return calendars;
	}
}
