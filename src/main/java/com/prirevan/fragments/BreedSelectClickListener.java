package com.prirevan.fragments;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.prirevan.activities.CanaryEditActivity;
import com.prirevan.entities.BreedLabels;

/**
 * Handle selecting breed from alert dialog.
 *
 */
class BreedSelectClickListener implements DialogInterface.OnClickListener {
	private final TextView textView;
	final BreedSelectTouchListener owner;

	/**
	 * Set owner and textView.
	 * @param owner The touch listener which is getting events.
	 * @param textView The text view showing the breed in the edit screen.
	 */
	BreedSelectClickListener(BreedSelectTouchListener owner, TextView textView) {
		this.owner = owner;
		this.textView = textView;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
		// The dialog position is stored as the breed number, so the adapter order must follow the
		// breed numbering.
		owner.owner.canary.breed = which;
		textView.setText(BreedLabels.getBreedName(owner.owner.getActivity(), owner.owner.canary.breed));
		FragmentActivity activity = owner.owner.getActivity();
		// Breed-specific tabs depend on the breed, so the pager is rebuilt when hosted by
		// CanaryEditActivity.
		if (activity instanceof CanaryEditActivity) {
			((CanaryEditActivity) activity).rebuildPager();
		}
		dialog.dismiss();
    }
}
