package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.genetics2.ColorLookup;

/**
 * Stores the picked row as melaPhenotype and refreshes the fragment's header and phenotype text.
 */
class MelaPrimaryClickListener implements DialogInterface.OnClickListener {

    final MelaPrimaryTouchListener touchListener;
    private final Canary canary;

    MelaPrimaryClickListener(MelaPrimaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Assigned before the header is rebuilt, because that text combines lipoPhenotype and
        // melaPhenotype. The adapter position is stored unchanged.
        canary.melaPhenotype = i;
        touchListener.fragment.setHeaderValue(ColorLookup.getColorName(touchListener.fragment.getActivity(), canary.lipoPhenotype, canary.melaPhenotype));
        touchListener.fragment.setPhenotype(ColorLookup.getBaseColorName(touchListener.fragment.getActivity(), canary.melaPhenotype));
        dialogInterface.dismiss();
    }
}
