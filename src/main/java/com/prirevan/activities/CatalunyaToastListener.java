/*
 * Click handler on the about screen that shows the catalunya string as a short toast.
 */
package com.prirevan.activities;

import android.view.View;
import android.widget.Toast;

import com.prirevan.R;

class CatalunyaToastListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	CatalunyaToastListener(AboutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Toast.makeText(this.activity, 
        	this.activity.getString(R.string.catalunya),
        	Toast.LENGTH_SHORT).show();
	}
}
