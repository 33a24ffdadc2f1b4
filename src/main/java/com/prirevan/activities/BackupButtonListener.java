/*
 * Handles the cloud backup button. Until the terms flag in AppPreferences is set, it hands off to
 * the activity's cloud confirmation. After that, it shows a yes/no dialog: yes starts the cloud
 * backup through BackupPromptConfirmListener, and no just cancels.
 */
package com.prirevan.activities;

import android.app.AlertDialog;
import android.view.View;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;

class BackupButtonListener implements View.OnClickListener {

	final BackupActivity backupActivity;

	BackupButtonListener(BackupActivity backupActivity) {
		this.backupActivity = backupActivity;
	}

	@Override
	public void onClick(View v) {
		// Terms not accepted yet: show the cloud confirmation first
		if (!AppPreferences.termsAccepted) {
			backupActivity.showCloudConfirm();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(backupActivity);
			builder.setTitle(backupActivity.getString(R.string.confirm_title));
			builder.setMessage(backupActivity.getString(R.string.confirm_backup));
			builder.setIcon(R.drawable.ic_dialog_alert);
			builder.setPositiveButton(android.R.string.yes, new BackupPromptConfirmListener(this));
			builder.setNegativeButton(android.R.string.no, new BackupPromptCancelListener(this));
			builder.show();
		}
	}
}
