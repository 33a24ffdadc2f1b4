/*
 * About-screen click handler that opens the federation's website through a view intent, so the
 * system picks the browser.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenFederationWebsiteListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	OpenFederationWebsiteListener(AboutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
			Uri.parse("http://www.federacionornitologicacanaria.es/"));
		this.activity.startActivity(browserIntent);
	}
}
