/*
 * Asks for confirmation before a local backup. Each click builds a new yes/no dialog: yes runs
 * BackupNowConfirmListener and no cancels. Both listeners reach the activity through this object's
 * activity field.
 */
package com.prirevan.activities;

import android.app.AlertDialog;
import android.view.View;

import com.prirevan.R;

class BackupNowClickListener implements View.OnClickListener {

	final BackupActivity activity;

	BackupNowClickListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.confirm_title));
		builder.setMessage(activity.getString(R.string.confirm_backup));
		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setPositiveButton(android.R.string.yes, new BackupNowConfirmListener(this));
		builder.setNegativeButton(android.R.string.no, new BackupNowCancelListener(this));
		builder.show();
	}
}
