package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.mutation.OffspringPredictor;

/**
 * Stores the picked row as mutationGenotype and refreshes the header, which depends on the canary's sex,
 * then the genotype text.
 */
class MutationSecondaryClickListener implements DialogInterface.OnClickListener {

    final MutationSecondaryTouchListener touchListener;
    private final Canary canary;

    MutationSecondaryClickListener(MutationSecondaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Set before the header text is rebuilt, because that text reads mutationPhenotype, mutationGenotype and
        // sex together. The adapter position is stored unchanged.
        canary.mutationGenotype = i;
        touchListener.fragment.setHeaderValue(OffspringPredictor.describeMutationForSex(touchListener.fragment.getActivity(),
                canary.mutationPhenotype, canary.mutationGenotype, canary.sex));
        touchListener.fragment.setGenotype(OffspringPredictor.getMutationName(touchListener.fragment.getActivity(), canary.mutationGenotype));
        dialogInterface.dismiss();
    }
}
