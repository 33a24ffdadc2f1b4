package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.feather.FeatherOffspring;

/**
 * Stores the picked row as featherGenotype and refreshes the fragment's header and genotype text.
 */
class FeatherSecondaryClickListener implements DialogInterface.OnClickListener {

    final FeatherSecondaryTouchListener touchListener;
    private final Canary canary;

    FeatherSecondaryClickListener(FeatherSecondaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Assigned before the header is rebuilt, because that text combines featherPhenotype and featherGenotype.
        // The adapter position is stored unchanged.
        canary.featherGenotype = i;
        touchListener.fragment.setHeaderValue(FeatherOffspring.getFeatherGenotypeName(touchListener.fragment.getActivity(), canary.featherPhenotype, canary.featherGenotype));
        touchListener.fragment.setGenotype(FeatherOffspring.getFeatherName(touchListener.fragment.getActivity(), canary.featherGenotype));
        dialogInterface.dismiss();
    }
}
