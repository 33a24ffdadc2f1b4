/*
 * Handles a pick in the ivory-genotype dialog. It stores the chosen list index as the canary's
 * ivory genotype, refreshes the fragment's summary and genotype row, then closes the dialog.
 */
package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.ivory.IvoryOffspring;

class IvoryGenotypeClickListener implements DialogInterface.OnClickListener {
	private final Canary canary;
	final IvoryGenotypeTouchListener parent;

	IvoryGenotypeClickListener(IvoryGenotypeTouchListener ivoryGenotypeTouchListener, Canary canary) {
		this.parent = ivoryGenotypeTouchListener;
		this.canary = canary;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The summary combines the genotype with the phenotype and sex.
		canary.ivoryGenotype = which;
		parent.fragment.setHeaderValue(IvoryOffspring.getIvoryGenotypeName(parent.fragment.getActivity(), canary.ivoryPhenotype, canary.ivoryGenotype, canary.sex));
		// The genotype row shows the name for the genotype index alone, taken from the same
		// IvoryOffspring lookup the phenotype row uses.
		parent.fragment.setGenotype(IvoryOffspring.getIvoryName(parent.fragment.getActivity(), canary.ivoryGenotype));
		dialog.dismiss();
	}
}
