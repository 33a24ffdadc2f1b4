/*
 * Dialog button handler for the licences screen that cancels the dialog and does nothing else.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class LicensesCancelListener implements DialogInterface.OnClickListener
{
	final LicensesActivity activity;
	
	LicensesCancelListener(LicensesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
