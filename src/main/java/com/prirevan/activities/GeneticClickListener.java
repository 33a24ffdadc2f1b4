/*
 * Opens the genetics screen for the chosen pair, but only when both parents are picked and the
 * lipochrome module is unlocked in PremiumState. Otherwise a toast says what is missing.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.licenses.PremiumState;

class GeneticClickListener implements View.OnClickListener
{
	final LayActivity activity;
	
	GeneticClickListener(LayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Both male and female must be set; if either is missing, the parents-needed toast is
		// shown.
		boolean result = activity.male != null & activity.female != null;
		
		if(result)
		{
			if(PremiumState.lipochromeUnlocked)
			{
				Intent intent = new Intent(this.activity, GeneticActivity.class);
				intent.putExtra("Father", activity.male);
				intent.putExtra("Mother", activity.female);
				
				this.activity.startActivity(intent);
			}
			else
			{
				// Without the module, the user gets the buy message and is sent to the licences
				// screen.
				Toast.makeText(this.activity, this.activity.getString(R.string.buycolor),
					Toast.LENGTH_SHORT).show();
				
				Intent intent = new Intent(this.activity, LicensesActivity.class);
				this.activity.startActivity(intent);
			}
		}
		else
		{
			Toast.makeText(this.activity, this.activity.getString(R.string.genetic_needs_parents),
				Toast.LENGTH_SHORT).show();
		}
	}
}
