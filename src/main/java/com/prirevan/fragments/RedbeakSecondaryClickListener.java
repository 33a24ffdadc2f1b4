package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.redbeak.RedbeakResults;

/**
 * Stores the picked row as redbeakGenotype and refreshes the header from four canary fields, then the
 * genotype text.
 */
class RedbeakSecondaryClickListener implements DialogInterface.OnClickListener {

    final RedbeakSecondaryTouchListener touchListener;
    private final Canary canary;

    RedbeakSecondaryClickListener(RedbeakSecondaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Must precede the header rebuild, which reads redbeakPhenotype, redbeakGenotype, lipoPhenotype and
        // melaPhenotype together. The adapter position is stored unchanged.
        canary.redbeakGenotype = i;
        touchListener.fragment.setHeaderValue(RedbeakResults.describeOffspring(touchListener.fragment.getActivity(),
                canary.redbeakPhenotype, canary.redbeakGenotype, canary.lipoPhenotype, canary.melaPhenotype));
        touchListener.fragment.setGenotype(RedbeakResults.getPhenotypeName(touchListener.fragment.getActivity(), canary.redbeakGenotype));
        dialogInterface.dismiss();
    }
}
