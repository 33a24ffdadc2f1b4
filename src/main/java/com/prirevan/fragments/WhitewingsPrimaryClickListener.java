package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.whitewings.WhitewingsResults;

/**
 * Stores the picked row as whitewingsPhenotype and refreshes the fragment's header and phenotype text.
 */
class WhitewingsPrimaryClickListener implements DialogInterface.OnClickListener {

    final WhitewingsPrimaryTouchListener touchListener;
    private final Canary canary;

    WhitewingsPrimaryClickListener(WhitewingsPrimaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The row index is stored as is. It must be assigned before the header is rebuilt, because
        // that text reads whitewingsPhenotype and whitewingsGenotype together.
        canary.whitewingsPhenotype = i;
        touchListener.fragment.setHeaderValue(WhitewingsResults.describeOffspring(touchListener.fragment.getActivity(), canary.whitewingsPhenotype, canary.whitewingsGenotype));
        touchListener.fragment.setPhenotype(WhitewingsResults.getPhenotypeName(touchListener.fragment.getActivity(), canary.whitewingsPhenotype));
        dialogInterface.dismiss();
    }
}
