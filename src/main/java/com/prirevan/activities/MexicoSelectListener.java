/*
 * Selects the country code MEX through AboutActivity.selectCountry whenever the attached view is
 * clicked.
 */
package com.prirevan.activities;

import android.view.View;

class MexicoSelectListener implements View.OnClickListener {

	final AboutActivity activity;

	MexicoSelectListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Select Mexico
		activity.selectCountry("MEX");
	}
}
