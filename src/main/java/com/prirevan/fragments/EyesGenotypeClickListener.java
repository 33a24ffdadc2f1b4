/*
 * Handles a pick in the eye-genotype dialog. It stores the chosen list index as the canary's eye
 * genotype, refreshes the owning fragment's summary and genotype row, then closes the dialog.
 */
package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.eyes.EyeOutcomes;

class EyesGenotypeClickListener implements DialogInterface.OnClickListener {
	private final Canary canary;
	/**
	 * Reached through the touch listener that opened the dialog, to get at that listener's
	 * fragment.
	 */
	final EyesGenotypeTouchListener parent;

	EyesGenotypeClickListener(EyesGenotypeTouchListener eyesGenotypeTouchListener, Canary canary) {
		this.parent = eyesGenotypeTouchListener;
		this.canary = canary;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// describeGenotype and eyeTypeName both read the genotype from the canary.
		canary.eyesGenotype = which;
		parent.fragment.setHeaderValue(EyeOutcomes.describeGenotype(parent.fragment.getActivity(), canary.eyesPhenotype, canary.eyesGenotype, canary.lipoPhenotype, canary.sex));
		parent.fragment.setGenotype(EyeOutcomes.eyeTypeName(parent.fragment.getActivity(), canary.eyesGenotype));
		dialog.dismiss();
	}
}
