package com.prirevan.fragments;

import android.view.View;

/**
 * Toggles the detail rows of GeneticFactorViewFragment when the header is clicked.
 */
class HeaderClickListener implements View.OnClickListener {

    final GeneticFactorViewFragment fragment;

    HeaderClickListener(GeneticFactorViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The pheno layout's visibility is the toggle state. Any state other than VISIBLE shows
        // the rows.
        fragment.setDetailsVisible(fragment.phenoLayout.getVisibility() != View.VISIBLE);
    }
}
