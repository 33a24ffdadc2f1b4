/*
 * Starts the father pick for the edited canary when a touch is released. If the canary already has
 * children, an error dialog is shown, and its one button only cancels. Otherwise CanariesActivity
 * opens as a pick list with "Gender" 1, and the owner fragment gets the result under request code
 * 1.
 */
package com.prirevan.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.prirevan.R;
import com.prirevan.activities.CanariesActivity;

/**
 * Choose father(male).
 *
 * @see com.prirevan.fragments.CanaryEditFragment
 */
class MaleSelectTouchListener implements View.OnTouchListener {
	final CanaryEditFragment owner;
	
    /**
     * Set owner
     * @param owner The fragment.
     */
	MaleSelectTouchListener(CanaryEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// No pick list is opened while hasChildren() is true; the error dialog replaces it.
			if (owner.canary.hasChildren()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
				builder.setTitle(owner.getString(R.string.error_title));
				builder.setMessage(owner.getString(R.string.error_hasoffspring));
				builder.setIcon(R.drawable.ic_dialog_alert);
				builder.setNegativeButton(android.R.string.yes, new MaleCancelClickListener(this));
				builder.show();
			} else {
				// select small picklist here
				Intent intent = new Intent(owner.getActivity(), CanariesActivity.class);
				intent.putExtra("Gender", 1);
				intent.putExtra("Picklist", true);
				// Code 1 separates this result from code 2 (mother pick) and code 3 (image pick),
				// which the same fragment starts.
				owner.startActivityForResult(intent, 1);
			}
			view.performClick();
		}			
		// False is returned so the touch is not consumed and default view handling continues.
		return false;
	}
}
