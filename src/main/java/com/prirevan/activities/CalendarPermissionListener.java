package com.prirevan.activities;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Asks for calendar access when the user accepts the explanation dialog.
 */
class CalendarPermissionListener implements DialogInterface.OnClickListener
{
	final LayActivity activity;
	
	CalendarPermissionListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Request code 101 must match the code the activity checks in its permission result
		// handling. Reading is asked too: the calendars are listed before the events are written.
		this.activity.requestPermissions(new String[] {Manifest.permission.READ_CALENDAR,
			Manifest.permission.WRITE_CALENDAR}, 101);
	}
}
