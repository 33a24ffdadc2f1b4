/*
 * Yes button of the cloud backup prompt: it reaches the activity through the button listener that
 * built the dialog and starts the cloud backup.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class BackupPromptConfirmListener implements DialogInterface.OnClickListener {

	final BackupButtonListener backupButtonListener;

	BackupPromptConfirmListener(BackupButtonListener backupButtonListener) {
		this.backupButtonListener = backupButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		backupButtonListener.backupActivity.startCloudBackup();
	}
}
