/*
 * Flips the detail layout of a GeneticFactorFragment each time the bound view is clicked.
 */
package com.prirevan.fragments;

import android.view.View;

class FragmentDetailsToggleClickListener implements View.OnClickListener {

    final GeneticFactorFragment fragment;

    FragmentDetailsToggleClickListener(GeneticFactorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is shown.
        fragment.showPhenotypeLayout(fragment.phenoLayout.getVisibility() != View.VISIBLE);
    }
}
