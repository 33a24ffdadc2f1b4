/*
 * Opens a dialog listing the eye choices when the genotype row of a GeneticFactorFragment is
 * touched. The pick is handed to EyesGenotypeClickListener.
 */
package com.prirevan.fragments;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.prirevan.R;
import com.prirevan.entities.Canary;

class EyesGenotypeTouchListener implements View.OnTouchListener {

	private final ArrayAdapter adapter;
	private final Canary canary;
	final GeneticFactorFragment fragment;

	EyesGenotypeTouchListener(GeneticFactorFragment fragment, ArrayAdapter adapter, Canary canary) {
		this.fragment = fragment;
		this.adapter = adapter;
		this.canary = canary;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger-up event opens the dialog. Returning true consumes every event, so
		// performClick is called to still report the click.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AlertDialog.Builder b = new AlertDialog.Builder(fragment.getActivity());
			b.setTitle(fragment.getString(R.string.eyes_g_select));
			b.setAdapter(adapter, new EyesGenotypeClickListener(this, canary));
			b.create().show();
			v.performClick();
		}

		return true;
	}
}
