/*
 * Opens CanariesActivity as a pick list with status 1 and gender 2. The chosen canary comes back
 * to LayActivity under request code 2, which tells it apart from the father pick.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;

class PickMotherListener implements View.OnClickListener
{
	final LayActivity activity;
	
	PickMotherListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, CanariesActivity.class);
		intent.putExtra("Status", 1);
		intent.putExtra("Gender", 2);
		intent.putExtra("Picklist", true);
		activity.startActivityForResult(intent, 2);
	}
}
