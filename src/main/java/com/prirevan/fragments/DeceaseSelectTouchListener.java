package com.prirevan.fragments;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirevan.R;

/**
 * Choose decease label.
 *
 * @see com.prirevan.fragments.CanaryEditFragment
 */
class DeceaseSelectTouchListener implements View.OnTouchListener {
	final CanaryEditFragment owner;
	private final TextView textView;
	/**
	 * The adapter positions become the decease codes in DeceaseSelectClickListener.
	 */
	private final ArrayAdapter adapter;
	
    /**
     * Set owner, textView and adapter
     * @param owner The fragment.
     * @param adapter The adapter for the items to be shown in the dialog.
     * @param textView The text view, containing the decease label, in the edit screen.
     */
	DeceaseSelectTouchListener(CanaryEditFragment owner, ArrayAdapter adapter, TextView textView) {
		this.owner = owner;
		this.adapter = adapter;
		this.textView = textView;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		// Opens the dialog on release only, so a single tap opens it once.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			new AlertDialog.Builder(owner.getActivity()) 
			.setTitle(owner.getString(R.string.decease_select))
			.setAdapter(adapter, new DeceaseSelectClickListener(this, textView))
			.create().show();
			view.performClick();
		}
		// Returning false leaves the event for other handlers.
		return false;
	}
}
