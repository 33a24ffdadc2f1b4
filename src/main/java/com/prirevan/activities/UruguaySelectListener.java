/*
 * Selects the country code URY through AboutActivity.selectCountry whenever the attached view is
 * clicked.
 */
package com.prirevan.activities;

import android.view.View;

class UruguaySelectListener implements View.OnClickListener {

	final AboutActivity activity;

	UruguaySelectListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Select Uruguay
		activity.selectCountry("URY");
	}
}
