package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.whitewings.WhitewingsResults;

/**
 * Stores the picked row as wingPattern and refreshes the fragment's header and genotype text.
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
        // Assigned before the header is rebuilt, because that text combines wingColor and
        // wingPattern. The index comes straight from the adapter position.
        canary.wingPattern = i;
        touchListener.fragment.setHeaderValue(WhitewingsResults.describeOffspring(touchListener.fragment.getActivity(), canary.wingColor, canary.wingPattern));
        touchListener.fragment.setGenotype(WhitewingsResults.getPhenotypeName(touchListener.fragment.getActivity(), canary.wingPattern));
        dialogInterface.dismiss();
    }
}
