package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.eyes.EyeOutcomes;

/**
 * Stores the chosen eye genotype index and refreshes the summary and genotype row.
 */
class EyesGenotypeClickListener implements DialogInterface.OnClickListener {
	private final Canary canary;
	final EyesGenotypeTouchListener parent;

	EyesGenotypeClickListener(EyesGenotypeTouchListener eyesGenotypeTouchListener, Canary canary) {
		this.parent = eyesGenotypeTouchListener;
		this.canary = canary;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The eye genotype is kept in the beakColor field; describeGenotype and eyeTypeName both
		// read it from there.
		canary.beakColor = which;
		parent.fragment.setHeaderValue(EyeOutcomes.describeGenotype(parent.fragment.getActivity(), canary.crestType, canary.beakColor, canary.mainColor, canary.sex));
		parent.fragment.setGenotype(EyeOutcomes.eyeTypeName(parent.fragment.getActivity(), canary.beakColor));
		dialog.dismiss();
	}
}
