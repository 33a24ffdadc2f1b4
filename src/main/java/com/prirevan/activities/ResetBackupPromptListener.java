/*
 * When its dialog button is pressed, records terms acceptance in AppPreferences, then opens a
 * second yes/no dialog asking to confirm the backup.
 */
package com.prirevan.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;

class ResetBackupPromptListener implements DialogInterface.OnClickListener {

	final BackupActivity activity;

	ResetBackupPromptListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// This runs before the confirmation appears, so the terms count as accepted even if the
		// user then answers no.
		AppPreferences.acceptTerms();

		// Confirm backup
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.confirm_title));
		builder.setMessage(activity.getString(R.string.confirm_backup));
		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setPositiveButton(android.R.string.yes, new ResetBackupConfirmListener(this));
		builder.setNegativeButton(android.R.string.no, new ResetBackupCancelListener(this));
		builder.show();
	}
}
