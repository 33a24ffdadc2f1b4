/*
 * Opens a dialog over the ivory type names when the genotype row of an ivory section is touched.
 * The pick is handed to IvoryGenotypeClickListener.
 */
package com.prirevan.fragments;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.prirevan.R;
import com.prirevan.entities.Canary;

class IvoryGenotypeTouchListener implements View.OnTouchListener {

	private final ArrayAdapter adapter;
	private final Canary canary;
	final GeneticFactorFragment fragment;

	IvoryGenotypeTouchListener(GeneticFactorFragment fragment, ArrayAdapter adapter, Canary canary) {
		this.fragment = fragment;
		this.adapter = adapter;
		this.canary = canary;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger-up event opens the dialog. Returning true consumes every event, and
		// performClick still reports the click.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AlertDialog.Builder b = new AlertDialog.Builder(fragment.getActivity());
			b.setTitle(fragment.getString(R.string.ivory_g_select));
			b.setAdapter(adapter, new IvoryGenotypeClickListener(this, canary));
			b.create().show();
			v.performClick();
		}
		return true;
	}
}
