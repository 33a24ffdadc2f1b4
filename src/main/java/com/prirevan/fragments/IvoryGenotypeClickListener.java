package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.ivory.IvoryOffspring;

/**
 * Stores the chosen ivory genotype index and refreshes the summary and genotype row.
 */
class IvoryGenotypeClickListener implements DialogInterface.OnClickListener {
	private final Canary canary;
	final IvoryGenotypeTouchListener parent;

	IvoryGenotypeClickListener(IvoryGenotypeTouchListener ivoryGenotypeTouchListener, Canary canary) {
		this.parent = ivoryGenotypeTouchListener;
		this.canary = canary;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The ivory genotype is kept in the weight field; the summary combines it with length and
		// sex.
		canary.weight = which;
		parent.fragment.setHeaderValue(IvoryOffspring.getIvoryGenotypeName(parent.fragment.getActivity(), canary.length, canary.weight, canary.sex));
		parent.fragment.setGenotype(IvoryOffspring.getIvoryName(parent.fragment.getActivity(), canary.weight));
		dialog.dismiss();
	}
}
