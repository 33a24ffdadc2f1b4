/*
 * Asks for confirmation before a cloud restore. Each click shows a yes/no dialog: yes calls
 * startCloudRestore through RestorePromptConfirmListener, and no cancels.
 */
package com.prirevan.activities;

import android.app.AlertDialog;
import android.view.View;

import com.prirevan.R;

class RestoreButtonListener implements View.OnClickListener {

	final BackupActivity activity;

	RestoreButtonListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.confirm_title));
		builder.setMessage(activity.getString(R.string.confirm_restore));
		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setPositiveButton(android.R.string.yes, new RestorePromptConfirmListener(this));
		builder.setNegativeButton(android.R.string.no, new RestorePromptCancelListener(this));
		builder.show();
	}
}
