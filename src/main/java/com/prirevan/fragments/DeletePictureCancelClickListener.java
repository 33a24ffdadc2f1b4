package com.prirevan.fragments;

import android.content.DialogInterface;

/**
 * Handle cancelling delete picture from alert dialog.
 *
 */
class DeletePictureCancelClickListener implements DialogInterface.OnClickListener {
    final DeletePictureTouchListener owner;

    /**
     * Set owner.
     * @param owner The touch listener.
     */
    DeletePictureCancelClickListener(DeletePictureTouchListener owner) {
    	this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the picture is kept.
		dialog.cancel();
	}
}
