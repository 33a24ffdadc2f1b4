/*
 * Yes button of the confirmation that follows terms acceptance; it starts the cloud backup on the
 * activity reached through the prompt listener.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class ResetBackupConfirmListener implements DialogInterface.OnClickListener {

	final ResetBackupPromptListener resetBackupPromptListener;

	ResetBackupConfirmListener(ResetBackupPromptListener resetBackupPromptListener) {
		this.resetBackupPromptListener = resetBackupPromptListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		resetBackupPromptListener.activity.startCloudBackup();
	}
}
