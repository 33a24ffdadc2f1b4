/*
 * Builds the read-only genetics panel for the canary held by the host CanaryViewActivity, all
 * within onCreateView. When the basic premium state is unlocked, it adds one
 * GeneticFactorViewFragment row per trait into factor_layout in a single transaction. Each row
 * holds a title, a combined description, and the phenotype and genotype names from the trait's
 * table class. When locked, it shows the buy_cloud prompt, which opens the licenses screen. The
 * set of rows depends on the canary's breed.
 */
package com.prirevan.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.activities.CanaryViewActivity;
import com.prirevan.licenses.PremiumState;
import com.prirevan.entities.Canary;
import com.prirevan.entities.eyes.EyeOutcomes;
import com.prirevan.entities.feather.FeatherOffspring;
import com.prirevan.entities.ivory.IvoryOffspring;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.entities.genetics2.ColorLookup;
import com.prirevan.entities.mutation.OffspringPredictor;
import com.prirevan.entities.redbeak.RedbeakResults;
import com.prirevan.entities.whitewings.WhitewingsResults;

/**
 * Read-only counterpart of ColorEditFragment, using GeneticFactorViewFragment rows; the two should
 * list the same traits in the same order.
 */
public class ColorViewFragment extends Fragment {
    public ColorViewFragment() {
    }

    /**
     * Takes no arguments; the canary is read from the host activity when the view is built.
     */
    public static ColorViewFragment newInstance() {
        ColorViewFragment fragment = new ColorViewFragment();
        return fragment;
    }



    /**
     * The root view is kept only in a local, and the rows are built here once per view creation,
     * with no separate method to rebuild them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_color, container, false);
        TextView buyCloudView = (TextView)rootView.findViewById(R.id.buy_cloud);
        if (PremiumState.basicUnlocked) {
            buyCloudView.setVisibility(View.GONE);
            // The host must be a CanaryViewActivity or this cast fails; a null canary adds no
            // rows.
            CanaryViewActivity parentActivity = (CanaryViewActivity) getActivity();
            Canary canary = parentActivity.canary;
            if (canary != null) {
                View layout = rootView.findViewById(R.id.factor_layout);
                int layoutId = layout.getId();
                // This is the host activity's fragment manager, so the rows are added there using
                // a container id that lives inside this fragment's view.
                FragmentManager fragManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
                Activity parent = getActivity();

                // Rows appear in the order added: lipochrome, feather, eyes and ivory for every
                // breed, plus melanin and mutation for breed 4, and whitewings and redbeak for
                // breed 2. So breed 4 and breed 2 each show six rows, and any other breed shows
                // four.
                fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                        getActivity().getString(R.string.lipochrome),
                        PhenotypeTable.getPhenotypeName(parent,  canary.lipoPhenotype, canary.lipoGenotype),
                        PhenotypeTable.getColorName(parent,  canary.lipoPhenotype),
                        PhenotypeTable.getColorName(parent,  canary.lipoGenotype)));

                // The melanin description combines lipoPhenotype with melaPhenotype.
                if (canary.breed == 4) {
                    fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                            parent.getString(R.string.melanin),
                            ColorLookup.getColorName(parent,  canary.lipoPhenotype, canary.melaPhenotype),
                            ColorLookup.getBaseColorName(parent, canary.melaPhenotype),
                            ColorLookup.getBaseColorName(parent, canary.melaGenotype)));
                }

                // The mutation description also depends on the canary's sex.
                if (canary.breed == 4) {
                    fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                            parent.getString(R.string.mutation),
                            OffspringPredictor.describeMutationForSex( parent,       canary.mutationPhenotype, canary.mutationGenotype, canary.sex),
                            OffspringPredictor.getMutationName(parent,             canary.mutationPhenotype),
                            OffspringPredictor.getMutationName(parent, canary.mutationGenotype)));
                }

                // Feather is described from its own phenotype and genotype pair, with no other
                // trait involved.
                fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                        parent.getString(R.string.feather),
                        FeatherOffspring.getFeatherGenotypeName(parent,  canary.featherPhenotype, canary.featherGenotype),
                        FeatherOffspring.getFeatherName(parent, canary.featherPhenotype),
                        FeatherOffspring.getFeatherName(parent, canary.featherGenotype)));

                // The eyes description also uses lipoPhenotype and sex.
                fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                        parent.getString(R.string.eyes),
                        EyeOutcomes.describeGenotype(parent,  canary.eyesPhenotype, canary.eyesGenotype, canary.lipoPhenotype, canary.sex),
                        EyeOutcomes.eyeTypeName(parent, canary.eyesPhenotype),
                        EyeOutcomes.eyeTypeName(parent, canary.eyesGenotype)));
                // The ivory description also uses sex.
                fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                        parent.getString(R.string.ivory),
                        IvoryOffspring.getIvoryGenotypeName(parent,  canary.ivoryPhenotype, canary.ivoryGenotype, canary.sex),
                        IvoryOffspring.getIvoryName(parent, canary.ivoryPhenotype),
                        IvoryOffspring.getIvoryName(parent, canary.ivoryGenotype)));

                // Whitewings and redbeak appear only for breed 2; the redbeak description also
                // reads lipoPhenotype and melaPhenotype.
                if (canary.breed == 2) {
                    fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                            parent.getString(R.string.whitewings),
                            WhitewingsResults.describeOffspring(parent,        canary.whitewingsPhenotype,    canary.whitewingsGenotype),
                            WhitewingsResults.getPhenotypeName(parent,         canary.whitewingsPhenotype),
                            WhitewingsResults.getPhenotypeName(parent,        canary.whitewingsGenotype)));
                }
                if (canary.breed == 2) {
                    fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                            parent.getString(R.string.redbeak),
                            RedbeakResults.describeOffspring(parent,             canary.redbeakPhenotype,     canary.redbeakGenotype,         canary.lipoPhenotype, canary.melaPhenotype),
                            RedbeakResults.getPhenotypeName(parent,             canary.redbeakPhenotype),
                            RedbeakResults.getPhenotypeName(parent,             canary.redbeakGenotype)));
                }
                // commit schedules the transaction on the main thread instead of adding the rows
                // immediately.
                fragmentTransaction.commit();
            }
        } else {
            // While locked, no rows are added; clicking the prompt opens the licenses screen.
            buyCloudView.setVisibility(View.VISIBLE);
            buyCloudView.setOnClickListener(new ColorLicensesClickListener(this));
        }

        return rootView;
    }
}
