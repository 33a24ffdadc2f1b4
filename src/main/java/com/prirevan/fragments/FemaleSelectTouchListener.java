/*
 * Starts the mother pick for the canary being edited once a touch on the view ends. A canary with
 * offspring only gets an error dialog, whose single button cancels it. Otherwise CanariesActivity
 * opens as a pick list with "Gender" 2, and its result returns to the owner fragment under request
 * code 2.
 */
package com.prirevan.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.prirevan.R;
import com.prirevan.activities.CanariesActivity;

/**
 * Choose mother(female).
 *
 * @see com.prirevan.fragments.CanaryEditFragment
 */
class FemaleSelectTouchListener implements View.OnTouchListener {
	final CanaryEditFragment owner;

    /**
     * Set owner
     * @param owner The fragment.
     */
	FemaleSelectTouchListener(CanaryEditFragment owner) {
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// The offspring check comes first, so the pick list never opens for a canary that has
			// children.
			if (owner.canary.hasChildren()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
				builder.setTitle(owner.getString(R.string.error_title));
				builder.setMessage(owner.getString(R.string.error_hasoffspring));
				builder.setIcon(R.drawable.ic_dialog_alert);
				builder.setNegativeButton(android.R.string.yes, new FemaleCancelClickListener(this));
				builder.show();
			} else {
				// select small picklist here
				Intent intent = new Intent(owner.getActivity(), CanariesActivity.class);
				intent.putExtra("Gender", 2);
				intent.putExtra("Picklist", true);
				// Request code 2 keeps this result apart from code 1 (father pick) and code 3
				// (image pick), which the same fragment also starts.
				owner.startActivityForResult(intent, 2);
			}
			view.performClick();
		}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
}
