/*
 * Yes button of the cloud restore prompt: it starts the cloud restore on the activity held by the
 * button listener that built the dialog.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class RestorePromptConfirmListener implements DialogInterface.OnClickListener {

	final RestoreButtonListener restoreButtonListener;

	RestorePromptConfirmListener(RestoreButtonListener restoreButtonListener) {
		this.restoreButtonListener = restoreButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		restoreButtonListener.activity.startCloudRestore();
	}
}
