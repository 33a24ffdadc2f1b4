/*
 * Opens the felch help page in an app that can view it, using the address HelpUrls builds for that
 * page name.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;

import com.prirevan.global.HelpUrls;

class OpenFelchGuideListener implements View.OnClickListener
{
	final LayActivity activity;
	
	OpenFelchGuideListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, HelpUrls.getHelpUri("felch.html"));
		activity.startActivity(intent);
	}
}
