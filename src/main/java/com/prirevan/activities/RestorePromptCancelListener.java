/*
 * No button of the cloud restore prompt; it only cancels the dialog and never touches the stored
 * button listener.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class RestorePromptCancelListener implements DialogInterface.OnClickListener {

	final RestoreButtonListener restoreButtonListener;

	RestorePromptCancelListener(RestoreButtonListener restoreButtonListener) {
		this.restoreButtonListener = restoreButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
