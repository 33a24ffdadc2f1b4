/*
 * Opens the consanguinity help page in an app that can view it, using the address HelpUrls builds
 * from the page name.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;

import com.prirevan.global.HelpUrls;

class OpenConsanguinityGuideListener implements View.OnClickListener
{
	final LayActivity activity;
	
	OpenConsanguinityGuideListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, HelpUrls.getHelpUri("consanguinity.html"));
		activity.startActivity(intent);
	}
}
