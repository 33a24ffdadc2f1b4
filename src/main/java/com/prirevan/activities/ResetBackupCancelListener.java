/*
 * No button of the backup confirmation shown after terms acceptance; it only cancels the dialog
 * and leaves the stored listener unused.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class ResetBackupCancelListener implements DialogInterface.OnClickListener {

	final ResetBackupPromptListener resetBackupPromptListener;

	ResetBackupCancelListener(ResetBackupPromptListener resetBackupPromptListener) {
		this.resetBackupPromptListener = resetBackupPromptListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
