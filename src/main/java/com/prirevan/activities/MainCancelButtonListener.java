/*
 * Dialog button handler for MainActivity that only cancels the dialog, which also fires the
 * dialog's cancel listener if one is set.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class MainCancelButtonListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	MainCancelButtonListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
