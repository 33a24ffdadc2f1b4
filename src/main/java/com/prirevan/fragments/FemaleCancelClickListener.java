package com.prirevan.fragments;

import android.content.DialogInterface;

/**
 * Listening for cancel click in female selection.
 *
 */
class FemaleCancelClickListener implements DialogInterface.OnClickListener  {
    final FemaleSelectTouchListener owner;

    /**
     * Set the owner for these events.
     * @param owner The touch listener.
     */
    FemaleCancelClickListener(FemaleSelectTouchListener owner) {
    	this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the warning; nothing is changed.
		dialog.cancel();
	}
}
