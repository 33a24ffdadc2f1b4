/*
 * The back key on the calendar dialog undoes the birth reminder choice, the same way a refusal
 * does, and dismisses the dialog.
 */
package com.prirevan.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CalendarDismissKeyListener implements DialogInterface.OnKeyListener
{
	final LayActivity activity;
	
	CalendarDismissKeyListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.activity.birthCheck.setChecked(false);
			this.activity.setCalendarVisible(false);
			
			dialog.dismiss();
		}
		
		// Every key is reported as handled, so keys other than back do nothing while the dialog
		// shows.
		return true;
	}
}
