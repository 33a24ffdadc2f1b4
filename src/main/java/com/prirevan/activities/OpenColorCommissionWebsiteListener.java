/*
 * About-screen click handler that opens the colour commission's website through a view intent, so
 * the system picks the browser.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenColorCommissionWebsiteListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	OpenColorCommissionWebsiteListener(AboutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
			Uri.parse("http://www.comisiontecnicacolor.es"));
		this.activity.startActivity(browserIntent);
	}
}
