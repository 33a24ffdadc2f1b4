/*
 * Clicking the factor header flips the phenotype and genotype rows together, based on whether the
 * phenotype row is showing.
 */
package com.prirevan.fragments;

import android.view.View;

class HeaderToggleListener implements View.OnClickListener {
	final GeneticFactorFragment fragment;

	HeaderToggleListener(GeneticFactorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showPhenotypeLayout(fragment.phenoLayout.getVisibility() != View.VISIBLE);
	}
}
