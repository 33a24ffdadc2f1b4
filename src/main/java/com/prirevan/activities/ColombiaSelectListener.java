/*
 * Selects the country code COL through AboutActivity.selectCountry whenever the attached view is
 * clicked.
 */
package com.prirevan.activities;

import android.view.View;

class ColombiaSelectListener implements View.OnClickListener {

	final AboutActivity activity;

	ColombiaSelectListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Select Colombia
		activity.selectCountry("COL");
	}
}
