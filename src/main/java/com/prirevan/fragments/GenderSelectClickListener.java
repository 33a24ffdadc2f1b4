package com.prirevan.fragments;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.prirevan.entities.CanaryIcons;

/**
 * Handle selecting the sex from the icon selection dialog.
 *
 */
class GenderSelectClickListener implements DialogInterface.OnClickListener {
	private final ImageView imageView;
	/**
	 * Gives the fragment whose canary receives the chosen sex.
	 */
	final GenderTouchListener owner;

	/**
	 * Set owner and iconView.
	 * 
	 * @param owner The touch listener which is getting events.
	 * @param imageView The ImageView which shows the icons in the edit screen.
	 */
    GenderSelectClickListener(GenderTouchListener owner, ImageView imageView) {
    	this.owner = owner;
    	this.imageView = imageView;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked position in the dialog list is stored directly as the sex.
		owner.fragment.canary.sex = which;
		// The icon is refreshed from the stored sex so the edit screen shows the change.
		imageView.setImageResource(CanaryIcons.getIconRes(owner.fragment.canary.sex));
		// Closes on the first choice, so one tap picks the sex and the dialog never stays open.
		dialog.dismiss();
	}
}
