/*
 * Selects the country code TUN through AboutActivity.selectCountry whenever the attached view is
 * clicked.
 */
package com.prirevan.activities;

import android.view.View;

class TunisiaSelectListener implements View.OnClickListener {

	final AboutActivity activity;

	TunisiaSelectListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Select Tunisia
		activity.selectCountry("TUN");
	}
}
