/*
 * Dialog button handler that opens the licences through MainActivity and then dismisses the
 * dialog.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class ShowLicensesListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	ShowLicensesListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.showLicenses();
		
		dialog.dismiss();
	}
}
