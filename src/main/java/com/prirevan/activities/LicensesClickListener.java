/*
 * On each click, opens LicensesActivity from the backup screen with an explicit intent that uses
 * the BackupActivity as context.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;

class LicensesClickListener implements View.OnClickListener {

	final BackupActivity activity;

	LicensesClickListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Licenses screen to show when clicking button
		Intent licenses = new Intent(activity, LicensesActivity.class);
		activity.startActivity(licenses);
	}
}
