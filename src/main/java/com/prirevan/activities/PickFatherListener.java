/*
 * Opens CanariesActivity as a pick list with status 1 and gender 1. The chosen canary comes back
 * to LayActivity under request code 1, which tells it apart from the mother pick.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;

class PickFatherListener implements View.OnClickListener
{
	final LayActivity activity;
	
	PickFatherListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, CanariesActivity.class);
		intent.putExtra("Status", 1);
		intent.putExtra("Gender", 1);
		intent.putExtra("Picklist", true);
		activity.startActivityForResult(intent, 1);
	}
}
