/*
 * Opens the licences screen from LayActivity through an explicit intent.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;

class OpenLicensesListener implements View.OnClickListener
{
	final LayActivity activity;
	
	OpenLicensesListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, LicensesActivity.class);
		activity.startActivity(intent);
	}
}
