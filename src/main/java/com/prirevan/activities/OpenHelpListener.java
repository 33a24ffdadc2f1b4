/*
 * Starts HelpActivity with the felch image from the app's assets, passed as a file URL under the
 * File extra.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;

class OpenHelpListener implements View.OnClickListener
{
	final LayActivity activity;
	
	OpenHelpListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent help = new Intent(this.activity, HelpActivity.class);
		help.putExtra("File", "file:///android_asset/img/felch.png");
		
		activity.startActivity(help);
	}
}
