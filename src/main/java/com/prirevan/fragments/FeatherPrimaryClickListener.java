package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.feather.FeatherOffspring;

/**
 * Stores the picked row as featherPhenotype and refreshes the fragment's header and phenotype text.
 */
class FeatherPrimaryClickListener implements DialogInterface.OnClickListener {

    final FeatherPrimaryTouchListener touchListener;
    private final Canary canary;

    FeatherPrimaryClickListener(FeatherPrimaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Assigned before the header is rebuilt, because that text combines featherPhenotype and featherGenotype.
        // The adapter position is stored unchanged.
        canary.featherPhenotype = i;
        touchListener.fragment.setHeaderValue(FeatherOffspring.getFeatherGenotypeName(touchListener.fragment.getActivity(), canary.featherPhenotype, canary.featherGenotype));
        touchListener.fragment.setPhenotype(FeatherOffspring.getFeatherName(touchListener.fragment.getActivity(), canary.featherPhenotype));
        dialogInterface.dismiss();
    }

}
