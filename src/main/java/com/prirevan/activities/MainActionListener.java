/*
 * Refreshes MainActivity's title through the ActionCallback hook when the licences finish loading.
 */
package com.prirevan.activities;

import com.prirevan.global.ActionCallback;

class MainActionListener implements ActionCallback
{
	final MainActivity activity;
	
	MainActionListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLicensesLoaded()
	{
		this.activity.updateTitle();
	}
}
