/*
 * Saves the order of the fields shown on the sort screen as a string of code letters, then closes
 * the screen with RESULT_OK.
 */
package com.prirevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirevan.global.AppPreferences;

class SortSaveListener implements View.OnClickListener
{
	final SortActivity activity;
	
	SortSaveListener(SortActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		int childCount = this.activity.showContainer.getChildCount();
		
		String description = "";
		
		for(int i = 0; i < childCount; i++)
		{
			View current = this.activity.showContainer.getChildAt(i);
			// Each child's view id is used as an index into AppPreferences.codeLetters, so every
			// id must lie within that array.
			char code = AppPreferences.codeLetters[current.getId()];
			// A letter already present is skipped, so each letter keeps the position where it
			// first appears.
			if(description.indexOf(code) < 0)
			{
				description += code;
			}
		}
		
		AppPreferences.setListDescription(description);
		
		Intent intent = new Intent();
		
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
