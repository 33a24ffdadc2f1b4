/*
 * Handles a pick in the ivory-phenotype dialog. It stores the chosen list index as the canary's
 * ivory phenotype, refreshes the fragment's summary and phenotype row, then closes the dialog.
 */
package com.prirevan.fragments;

import android.content.DialogInterface;

import com.prirevan.entities.Canary;
import com.prirevan.entities.ivory.IvoryOffspring;

class IvoryPhenotypeClickListener implements DialogInterface.OnClickListener {
	private final Canary canary;
	final IvoryPhenotypeTouchListener parent;

	IvoryPhenotypeClickListener(IvoryPhenotypeTouchListener ivoryPhenotypeTouchListener, Canary canary) {
		this.parent = ivoryPhenotypeTouchListener;
		this.canary = canary;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The summary needs the phenotype and the genotype together with sex.
		canary.ivoryPhenotype = which;
		parent.fragment.setHeaderValue(IvoryOffspring.getIvoryGenotypeName(parent.fragment.getActivity(), canary.ivoryPhenotype, canary.ivoryGenotype, canary.sex));
		// The phenotype row shows only the name for the phenotype index, whereas the summary above
		// combines both values.
		parent.fragment.setPhenotype(IvoryOffspring.getIvoryName(parent.fragment.getActivity(), canary.ivoryPhenotype));
		dialog.dismiss();
	}
}
