package com.prirevan.activities;

import android.content.DialogInterface;

/**
 * Sends the licence report when the dialog is confirmed.
 */
class LicensesConfirmListener implements DialogInterface.OnClickListener
{
	final LicensesActivity activity;
	
	LicensesConfirmListener(LicensesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.sendLicenseReport();
	}
}
