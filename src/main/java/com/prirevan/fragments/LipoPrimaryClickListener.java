package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.genetics.PhenotypeTable;

/**
 * Stores the picked row as lipoPhenotype and refreshes the fragment's header and phenotype text.
 */
class LipoPrimaryClickListener implements DialogInterface.OnClickListener {

    final LipoPrimaryTouchListener touchListener;
    private final Canary canary;

    LipoPrimaryClickListener(LipoPrimaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Assigned before the header is rebuilt, because that text combines lipoPhenotype and
        // lipoGenotype. The adapter position is stored unchanged.
        canary.lipoPhenotype = i;
        touchListener.fragment.setHeaderValue(PhenotypeTable.getPhenotypeName(touchListener.fragment.getActivity(),
                canary.lipoPhenotype, canary.lipoGenotype));
        touchListener.fragment.setPhenotype(PhenotypeTable.getColorName(touchListener.fragment.getActivity(), canary.lipoPhenotype));
        dialogInterface.dismiss();
    }

}
