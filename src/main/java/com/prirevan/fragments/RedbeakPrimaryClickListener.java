package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.redbeak.RedbeakResults;

/**
 * Stores the picked row as redbeakPhenotype and refreshes the header from four canary fields, then the
 * phenotype text.
 */
class RedbeakPrimaryClickListener implements DialogInterface.OnClickListener {

    final RedbeakPrimaryTouchListener touchListener;
    private final Canary canary;

    RedbeakPrimaryClickListener(RedbeakPrimaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Must precede the header rebuild, which reads redbeakPhenotype, redbeakGenotype, lipoPhenotype and
        // melaPhenotype together. The adapter position is stored unchanged.
        canary.redbeakPhenotype = i;
        touchListener.fragment.setHeaderValue(RedbeakResults.describeOffspring(touchListener.fragment.getActivity(),
                canary.redbeakPhenotype, canary.redbeakGenotype, canary.lipoPhenotype, canary.melaPhenotype));
        touchListener.fragment.setPhenotype(RedbeakResults.getPhenotypeName(touchListener.fragment.getActivity(), canary.redbeakPhenotype));
        dialogInterface.dismiss();
    }

}
