package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.mutation.OffspringPredictor;

/**
 * Stores the picked row as mutationPhenotype and refreshes the header, which depends on the canary's sex,
 * then the phenotype text.
 */
class MutationPrimaryClickListener implements DialogInterface.OnClickListener {

    final MutationPrimaryTouchListener touchListener;
    private final Canary canary;

    MutationPrimaryClickListener(MutationPrimaryTouchListener touchListener, Canary canary) {
        this.touchListener = touchListener;
        this.canary = canary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Set before the header text is rebuilt, because that text reads mutationPhenotype, mutationGenotype and
        // sex together. The adapter position is stored unchanged.
        canary.mutationPhenotype = i;
        touchListener.fragment.setHeaderValue(OffspringPredictor.describeMutationForSex(touchListener.fragment.getActivity(),
                canary.mutationPhenotype, canary.mutationGenotype, canary.sex));
        touchListener.fragment.setPhenotype(OffspringPredictor.getMutationName(touchListener.fragment.getActivity(), canary.mutationPhenotype));
        dialogInterface.dismiss();
    }
}
