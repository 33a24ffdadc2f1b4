/*
 * Builds the editable genetics panel for the canary held by the host CanaryEditActivity.
 * onCreateView inflates the layout and calls bindTraitRows, which, when the basic premium state is
 * unlocked, adds one GeneticFactorFragment row per trait into factor_layout in a single
 * transaction; when locked it shows the buy_cloud prompt, which opens the licenses screen instead.
 * Each row gets a title, a combined description and the names of the phenotype and genotype
 * values, looked up from the trait's own table class. Which rows appear depends on the canary's
 * breed.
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
import com.prirevan.activities.CanaryEditActivity;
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

public class ColorEditFragment extends Fragment {

    /**
     * Null until onCreateView; bindTraitRows does nothing while it is null.
     */
    View rootView = null;
    /**
     * Refreshed from the host activity on each unlocked bindTraitRows call; it is not restored
     * from saved state.
     */
    private Canary canary = null;

    public ColorEditFragment() {
    }
    public static ColorEditFragment newInstance() {
        ColorEditFragment fragment = new ColorEditFragment();
        return fragment;
    }

    /**
     * Each unlocked call with a non-null canary adds a full set of rows through a new transaction;
     * add never removes rows already in factor_layout.
     */
    public void bindTraitRows(){
        if (rootView != null) {
            TextView buyCloudView = (TextView)rootView.findViewById(R.id.buy_cloud);
            if (PremiumState.basicUnlocked) {
                buyCloudView.setVisibility(View.GONE);
                // The host must be a CanaryEditActivity, otherwise this cast throws
                // ClassCastException.
                CanaryEditActivity parentActivity = (CanaryEditActivity) getActivity();
                canary = parentActivity.canary;
                if (canary != null) {
                    View layout = rootView.findViewById(R.id.factor_layout);
                    int layoutId = layout.getId();
                    // getFragmentManager is the manager of the host activity, so the rows are
                    // added there with factor_layout, which lives inside this fragment's view, as
                    // their container.
                    FragmentManager fragManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
                    Activity parent = getActivity();

                    // Rows appear in the order they are added. Lipochrome, feather, eyes and ivory
                    // come for every breed; breed 4 adds melanin and mutation after lipochrome,
                    // and breed 2 adds whitewings and redbeak at the end. So breed 4 and breed 2
                    // each get six rows, and any other breed gets four.
                    fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                            parent.getString(R.string.lipochrome),
                            PhenotypeTable.getPhenotypeName(parent,  canary.lipoPhenotype, canary.lipoGenotype),
                            PhenotypeTable.getColorName(parent,  canary.lipoPhenotype),
                            PhenotypeTable.getColorName(parent,  canary.lipoGenotype)));

                    // The melanin description combines lipoPhenotype with melaPhenotype, not only
                    // the two melanin values.
                    if (canary.breed == 4) {
                        fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                                parent.getString(R.string.melanin),
                                ColorLookup.getColorName(parent,  canary.lipoPhenotype, canary.melaPhenotype),
                                ColorLookup.getBaseColorName(parent, canary.melaPhenotype),
                                ColorLookup.getBaseColorName(parent, canary.melaGenotype)));
                    }

                    // The mutation description also depends on the canary's sex.
                    if (canary.breed == 4) {
                        fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                                parent.getString(R.string.mutation),
                                OffspringPredictor.describeMutationForSex(parent,       canary.mutationPhenotype, canary.mutationGenotype, canary.sex),
                                OffspringPredictor.getMutationName(parent,             canary.mutationPhenotype),
                                OffspringPredictor.getMutationName(parent, canary.mutationGenotype)));
                    }

                    // The feather row uses featherPhenotype and featherGenotype as its two alleles, so
                    // these fields must stay in step with FeatherOffspring.
                    fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                            parent.getString(R.string.feather),
                            FeatherOffspring.getFeatherGenotypeName(parent,  canary.featherPhenotype, canary.featherGenotype),
                            FeatherOffspring.getFeatherName(parent, canary.featherPhenotype),
                            FeatherOffspring.getFeatherName(parent, canary.featherGenotype)));

                    // The eyes description also takes lipoPhenotype and sex, not just the two eye
                    // values.
                    fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                            parent.getString(R.string.eyes),
                            EyeOutcomes.describeGenotype(parent,  canary.eyesPhenotype, canary.eyesGenotype, canary.lipoPhenotype, canary.sex),
                            EyeOutcomes.eyeTypeName(parent, canary.eyesPhenotype),
                            EyeOutcomes.eyeTypeName(parent, canary.eyesGenotype)));
                    // The ivory description takes the canary's sex as well.
                    fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                            parent.getString(R.string.ivory),
                            IvoryOffspring.getIvoryGenotypeName(parent,  canary.ivoryPhenotype, canary.ivoryGenotype, canary.sex),
                            IvoryOffspring.getIvoryName(parent, canary.ivoryPhenotype),
                            IvoryOffspring.getIvoryName(parent, canary.ivoryGenotype)));

                    // The whitewings row is described from its phenotype and genotype pair alone.
                    if (canary.breed == 2) {
                        fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                                parent.getString(R.string.whitewings),
                                WhitewingsResults.describeOffspring(parent,        canary.whitewingsPhenotype,    canary.whitewingsGenotype),
                                WhitewingsResults.getPhenotypeName(parent,         canary.whitewingsPhenotype),
                                WhitewingsResults.getPhenotypeName(parent,         canary.whitewingsGenotype)));
                    }
                    // The redbeak description also reads lipoPhenotype and melaPhenotype.
                    if (canary.breed == 2) {
                        fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                                parent.getString(R.string.redbeak),
                                RedbeakResults.describeOffspring(parent,             canary.redbeakPhenotype,     canary.redbeakGenotype,   canary.lipoPhenotype, canary.melaPhenotype),
                                RedbeakResults.getPhenotypeName(parent,              canary.redbeakPhenotype),
                                RedbeakResults.getPhenotypeName(parent,              canary.redbeakGenotype)));
                    }
                    // commit schedules the transaction to run later on the main thread rather than
                    // adding the rows immediately.
                    fragmentTransaction.commit();
                }
            } else {
                // While locked, no rows are added and the prompt opens the licenses screen on
                // click.
                buyCloudView.setVisibility(View.VISIBLE);
                buyCloudView.setOnClickListener(new ColorEditLicensesClickListener(this));
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_color_edit, container, false);
        // Runs only after rootView is set, since bindTraitRows skips everything while it is null.
        bindTraitRows();
        return rootView;
    }
}
