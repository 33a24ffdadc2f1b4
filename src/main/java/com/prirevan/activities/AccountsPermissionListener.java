/*
 * Dialog button handler that asks the system for account access on MainActivity, whatever button
 * was pressed.
 */
package com.prirevan.activities;

import android.Manifest;
import android.content.DialogInterface;

class AccountsPermissionListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	AccountsPermissionListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The activity's permission result handling gets code 103 back, which identifies this
		// request.
		this.activity.requestPermissions(new String[] {Manifest.permission.GET_ACCOUNTS}, 103);
	}
}
