/*
 * Closes the sort screen with RESULT_CANCELED and an empty intent, without saving any list
 * description.
 */
package com.prirevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SortCancelListener implements View.OnClickListener
{
	final SortActivity activity;
	
	SortCancelListener(SortActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		
		this.activity.setResult(Activity.RESULT_CANCELED, intent);
		this.activity.finish();
	}
}
