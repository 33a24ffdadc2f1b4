/*
 * Dismisses a MainActivity dialog when the back key is pressed.
 */
package com.prirevan.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainDismissKeyListener implements DialogInterface.OnKeyListener
{
	final MainActivity activity;
	
	MainDismissKeyListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			dialog.dismiss();
		}
		
		// Returning true consumes every key event, so other keys have no effect on the dialog.
		return true;
	}
}
