package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.eyes.EyeOutcomes;

/**
 * Stores the picked row as eyesPhenotype, then rebuilds the header from four canary fields including
 * sex.
 */
class EyesClickListener implements DialogInterface.OnClickListener {

    final EyesTouchListener touchListener;
    private final Canary canary;

    EyesClickListener(EyesTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Must precede the header rebuild, which reads eyesPhenotype, eyesGenotype, lipoPhenotype and sex
        // together. The adapter position is stored unchanged.
        canary.eyesPhenotype = i;
        touchListener.fragment.setHeaderValue(EyeOutcomes.describeGenotype(touchListener.fragment.getActivity(),
                canary.eyesPhenotype, canary.eyesGenotype, canary.lipoPhenotype, canary.sex));
        touchListener.fragment.setPhenotype(EyeOutcomes.eyeTypeName(touchListener.fragment.getActivity(), canary.eyesPhenotype));
        dialogInterface.dismiss();
    }
}
