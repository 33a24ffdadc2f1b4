/*
 * No button of the cloud backup prompt; it only cancels the dialog and leaves the stored button
 * listener unused.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class BackupPromptCancelListener implements DialogInterface.OnClickListener {

	final BackupButtonListener backupButtonListener;

	BackupPromptCancelListener(BackupButtonListener backupButtonListener) {
		this.backupButtonListener = backupButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
