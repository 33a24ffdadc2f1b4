/*
 * Selects the country code ITA through AboutActivity.selectCountry whenever the attached view is
 * clicked.
 */
package com.prirevan.activities;

import android.view.View;

class ItalySelectListener implements View.OnClickListener {

	final AboutActivity activity;

	ItalySelectListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Select Italy
		activity.selectCountry("ITA");
	}
}
