package com.prirevan.fragments;

import android.content.DialogInterface;
import android.widget.TextView;

import com.prirevan.entities.DeceaseLabels;

/**
 * Handle selecting decease label from alert dialog.
 *
 */
class DeceaseSelectClickListener implements DialogInterface.OnClickListener {
	private final TextView textView;
	final DeceaseSelectTouchListener owner;

	/**
	 * Set owner and textView.
	 * @param owner The touch listener which is getting events.
	 * @param textView The text view, containing the decease label, in the edit screen.
	 */
	DeceaseSelectClickListener(DeceaseSelectTouchListener owner, TextView textView) {
		this.owner = owner;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog position is stored as the decease code, so the adapter order must match the
		// labels.
		owner.owner.canary.deceased = which;
		// The label is read back from the stored code, so the text always matches what was saved.
		textView.setText(DeceaseLabels.getDeceaseLabel(owner.owner.getActivity(), owner.owner.canary.deceased));
		dialog.dismiss();
	}
}
