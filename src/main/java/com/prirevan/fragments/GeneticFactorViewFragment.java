/*
 * Shows one genetic factor as a header line with phenotype and genotype detail rows beneath it,
 * all filled from four string arguments. newInstance packs the arguments, and onCreateView reads
 * them back, hides the details and wires both header views. HeaderClickListener and
 * HeaderValueClickListener read phenoLayout's visibility and call setDetailsVisible with the
 * opposite state.
 */
package com.prirevan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirevan.R;

public class GeneticFactorViewFragment extends Fragment {

    private TextView headerView;
    private TextView headerValueView;
    /**
     * Package-private so the header listeners can read its visibility to pick the toggle
     * direction.
     */
    LinearLayout phenoLayout;
    private LinearLayout genoLayout;

    public static GeneticFactorViewFragment newInstance(String header, String headerValue, String phenoValue, String genoValue) {
        GeneticFactorViewFragment fragment = new GeneticFactorViewFragment();
        Bundle args = new Bundle();

        // These keys must match the getString keys read in onCreateView.
        args.putString("header", header);
        args.putString("header_value", headerValue);
        args.putString("phenotype", phenoValue);
        args.putString("genotype", genoValue);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both rows always share one state; false uses GONE rather than INVISIBLE, so hidden rows take
     * no space.
     */
    final void setDetailsVisible(boolean visible) {
        phenoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        genoLayout.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;
        // When a saved state exists, nothing is inflated, the view fields are left as they were
        // and null is returned.
        if (savedInstanceState == null) {
            rootView = inflater.inflate(R.layout.fragment_genetic_factor, container, false);

            headerView = (TextView)rootView.findViewById(R.id.factor_header);
            headerValueView = (TextView)rootView.findViewById(R.id.factor_header_value);

            phenoLayout = (LinearLayout)rootView.findViewById(R.id.pheno_layout);
            genoLayout = (LinearLayout)rootView.findViewById(R.id.geno_layout);

            headerView.setText(getArguments().getString("header"));
            headerValueView.setText(getArguments().getString("header_value"));
            ((TextView)rootView.findViewById(R.id.factor_pheno_value)).setText(getArguments().getString("phenotype"));
            ((TextView)rootView.findViewById(R.id.factor_geno_value)).setText(getArguments().getString("genotype"));

            // Details start collapsed, so the first header tap finds phenoLayout GONE and expands
            // both rows.
            setDetailsVisible(false);

            // Both header views toggle the same pair of rows.
            headerView.setOnClickListener(new HeaderClickListener(this));
            headerValueView.setOnClickListener(new HeaderValueClickListener(this));

        }

        return rootView;
    }

}
