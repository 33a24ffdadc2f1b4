package com.prirevan.fragments;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.prirevan.R;
import com.prirevan.entities.Canary;

/**
 * Opens a selection dialog for the canary's melaGenotype when a touch is released on the bound view.
 * The chosen row is handled by MelaSecondaryClickListener.
 */
class MelaSecondaryTouchListener implements View.OnTouchListener {

    final GeneticFactorFragment fragment;
    private final ArrayAdapter adapter;
    private final Canary canary;

    MelaSecondaryTouchListener(GeneticFactorFragment fragment, ArrayAdapter adapter, Canary canary) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.canary = canary;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // One dialog opens per tap, not per move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(fragment.getString(R.string.mela_g_select))
                    .setAdapter(adapter, new MelaSecondaryClickListener(this, canary))
                    .create()
                    .show();
            view.performClick();
        }

        // Consumes every event, so performClick above is the only way click listeners and
        // accessibility see the tap.
        return true;
    }

}
