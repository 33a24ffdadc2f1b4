/*
 * Dialog button listener that only cancels its own dialog; onClick never uses the stored activity.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class BackupDialogCancelListener implements DialogInterface.OnClickListener {

	final BackupActivity activity;

	BackupDialogCancelListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// User cancelled the dialog
		dialog.cancel();
	}
}
