package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.whitewings.WhitewingsResults;

/**
 * Stores the picked row as whitewingsGenotype and refreshes the fragment's header and genotype text.
 */
class WhitewingsSecondaryClickListener implements DialogInterface.OnClickListener {

    final WhitewingsSecondaryTouchListener touchListener;
    private final Canary canary;

    WhitewingsSecondaryClickListener(WhitewingsSecondaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Assigned before the header is rebuilt, because that text combines whitewingsPhenotype and
        // whitewingsGenotype. The index comes straight from the adapter position.
        canary.whitewingsGenotype = i;
        touchListener.fragment.setHeaderValue(WhitewingsResults.describeOffspring(touchListener.fragment.getActivity(), canary.whitewingsPhenotype, canary.whitewingsGenotype));
        touchListener.fragment.setGenotype(WhitewingsResults.getPhenotypeName(touchListener.fragment.getActivity(), canary.whitewingsGenotype));
        dialogInterface.dismiss();
    }
}
