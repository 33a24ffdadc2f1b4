package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.genetics.PhenotypeTable;

/**
 * Stores the picked row as lipoGenotype and refreshes the fragment's header and genotype text.
 */
class LipoSecondaryClickListener implements DialogInterface.OnClickListener {

    final LipoSecondaryTouchListener touchListener;
    private final Canary canary;

    LipoSecondaryClickListener(LipoSecondaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Assigned before the header is rebuilt, because that text combines lipoPhenotype and
        // lipoGenotype. The adapter position is stored unchanged.
        canary.lipoGenotype = i;
        touchListener.fragment.setHeaderValue(PhenotypeTable.getPhenotypeName(touchListener.fragment.getActivity(),
                canary.lipoPhenotype, canary.lipoGenotype));
        touchListener.fragment.setGenotype(PhenotypeTable.getColorName(touchListener.fragment.getActivity(), canary.lipoGenotype));
        dialogInterface.dismiss();
    }
}
