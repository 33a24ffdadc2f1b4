/*
 * Click handler on the about screen that shows the cantabria string as a short toast.
 */
package com.prirevan.activities;

import android.view.View;
import android.widget.Toast;

import com.prirevan.R;

class CantabriaToastListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	CantabriaToastListener(AboutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Toast.makeText(this.activity, 
        	this.activity.getString(R.string.cantabria),
        	Toast.LENGTH_SHORT).show();
	}
}
