package com.prirevan.fragments;

import android.content.DialogInterface;

/**
 * Listening for cancel click in male selection.
 *
 */
class MaleCancelClickListener implements DialogInterface.OnClickListener  {
    final MaleSelectTouchListener owner;

    /**
     * Set the owner for these events.
     * @param owner The touch listener.
     */
    MaleCancelClickListener(MaleSelectTouchListener owner) {
    	this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the warning; nothing is changed.
		dialog.cancel();
	}
}
