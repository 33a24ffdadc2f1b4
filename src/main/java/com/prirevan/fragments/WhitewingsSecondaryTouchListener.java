package com.prirevan.fragments;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.prirevan.R;
import com.prirevan.entities.Canary;

/**
 * Opens a selection dialog for the canary's whitewingsGenotype when a touch is released on the bound
 * view. The chosen row is handled by WhitewingsSecondaryClickListener.
 */
class WhitewingsSecondaryTouchListener implements View.OnTouchListener {

    final GeneticFactorFragment fragment;
    private final ArrayAdapter adapter;
    private final Canary canary;

    WhitewingsSecondaryTouchListener(GeneticFactorFragment fragment, ArrayAdapter adapter, Canary canary) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.canary = canary;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The dialog opens once per tap rather than on press or move.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(fragment.getString(R.string.whitewings_g_select))
                    .setAdapter(adapter, new WhitewingsSecondaryClickListener(this, canary))
                    .create()
                    .show();
            view.performClick();
        }

        // Consumes every event, so performClick above is the only way click listeners and
        // accessibility see the tap.
        return true;
    }

}
