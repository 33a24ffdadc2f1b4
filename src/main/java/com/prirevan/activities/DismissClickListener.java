/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	DismissClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
