/*
 * Selects the country code ESP through AboutActivity.selectCountry whenever the attached view is
 * clicked.
 */
package com.prirevan.activities;

import android.view.View;

class SpainSelectListener implements View.OnClickListener {

	final AboutActivity activity;

	SpainSelectListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Select Spain
		activity.selectCountry("ESP");
	}
}
