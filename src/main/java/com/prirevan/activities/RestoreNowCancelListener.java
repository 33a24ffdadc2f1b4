/*
 * No button of the local restore dialog; it cancels the dialog and ignores the stored click
 * listener.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class RestoreNowCancelListener implements DialogInterface.OnClickListener {

	final RestoreNowClickListener restoreNowClickListener;

	RestoreNowCancelListener(RestoreNowClickListener restoreNowClickListener) {
		this.restoreNowClickListener = restoreNowClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
