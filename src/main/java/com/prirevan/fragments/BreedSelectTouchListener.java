package com.prirevan.fragments;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirevan.R;

/**
 * Choose breed.
 *
 * @see com.prirevan.fragments.CanaryEditFragment
 */
class BreedSelectTouchListener implements View.OnTouchListener {
	final CanaryEditFragment owner;
	private final TextView textView;
	/**
	 * The adapter positions become the breed numbers in BreedSelectClickListener.
	 */
	private final ArrayAdapter adapter;
	
    /**
     * Set owner, textView and adapter
     * @param owner the Fragment
     * @param adapter The adapter for the items to be shown in the dialog.
     * @param textView The text view showing the breed in the edit screen.
     */
	BreedSelectTouchListener(CanaryEditFragment owner, ArrayAdapter adapter, TextView textView) {
		this.owner = owner;
		this.adapter = adapter;
		this.textView = textView;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		// The dialog opens on release only, so a single tap opens it once.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			new AlertDialog.Builder(owner.getActivity()) 
			.setTitle(owner.getString(R.string.breed_select))
			.setAdapter(adapter, new BreedSelectClickListener(this, textView))
			.create().show();
			view.performClick();
		}
		// Returning false leaves the event for other handlers.
		return false;
	}
}
