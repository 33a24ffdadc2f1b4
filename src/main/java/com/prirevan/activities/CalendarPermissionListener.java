package com.prirevan.activities;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Asks for calendar write access when the user accepts the explanation dialog.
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
		// handling.
		this.activity.requestPermissions(new String[] {Manifest.permission.WRITE_CALENDAR}, 101);
	}
}
