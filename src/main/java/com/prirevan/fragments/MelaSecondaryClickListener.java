/*
 * Built per dialog by MelaSecondaryTouchListener, it reaches the fragment through that listener's
 * fragment field and writes into the Canary it shares.
 */
package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.genetics2.ColorLookup;

/**
 * Stores the picked row as melaGenotype, then rebuilds the header from lipoPhenotype and melaPhenotype and
 * sets the genotype text.
 */
class MelaSecondaryClickListener implements DialogInterface.OnClickListener {

    final MelaSecondaryTouchListener touchListener;
    private final Canary canary;

    MelaSecondaryClickListener(MelaSecondaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The adapter position is stored unchanged. The header below reads only lipoPhenotype and
        // melaPhenotype, so this value changes only the genotype text.
        canary.melaGenotype = i;
        touchListener.fragment.setHeaderValue(ColorLookup.getColorName(touchListener.fragment.getActivity(), canary.lipoPhenotype, canary.melaPhenotype));
        touchListener.fragment.setGenotype(ColorLookup.getBaseColorName(touchListener.fragment.getActivity(), canary.melaGenotype));
        // Dismissed only after both texts are updated.
        dialogInterface.dismiss();
    }
}
