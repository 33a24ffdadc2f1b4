/*
 * About-screen click handler that shows the foib website in the system's browser through a view
 * intent.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenFoibWebsiteListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	OpenFoibWebsiteListener(AboutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
			Uri.parse("http://www.foib.es/"));
		this.activity.startActivity(browserIntent);
	}
}
