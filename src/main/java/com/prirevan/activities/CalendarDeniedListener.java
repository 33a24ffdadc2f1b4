/*
 * When the user declines, unticks the birth reminder box, hides LayActivity's calendar section and
 * cancels the dialog.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class CalendarDeniedListener implements DialogInterface.OnClickListener
{
	final LayActivity activity;
	
	CalendarDeniedListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.birthCheck.setChecked(false);
		this.activity.setCalendarVisible(false);
		
		dialog.cancel();
	}
}
