/*
 * Negative button of the local backup dialog: it cancels the dialog and does nothing with the
 * stored click listener.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class BackupNowCancelListener implements DialogInterface.OnClickListener {

	final BackupNowClickListener backupNowClickListener;

	BackupNowCancelListener(BackupNowClickListener backupNowClickListener) {
		this.backupNowClickListener = backupNowClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
