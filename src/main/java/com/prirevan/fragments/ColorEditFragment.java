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

/**
 * Editable variant of the genetic factor rows; premium users get one row per trait, others see a
 * purchase prompt.
 */
public class ColorEditFragment extends Fragment {

    View rootView = null;
    private Canary canary = null;

    public ColorEditFragment() {
    }
    public static ColorEditFragment newInstance() {
        ColorEditFragment fragment = new ColorEditFragment();
        return fragment;
    }

    /**
     * Safe to call before inflation; it returns silently until rootView exists.
     */
    public void bindTraitRows(){
        if (rootView != null) {
            TextView buyCloudView = (TextView)rootView.findViewById(R.id.buy_cloud);
            // Without premium the purchase link is shown instead and no trait rows are added.
            if (PremiumState.basicUnlocked) {
                buyCloudView.setVisibility(View.GONE);
                CanaryEditActivity parentActivity = (CanaryEditActivity) getActivity();
                canary = parentActivity.canary;
                if (canary != null) {
                    View layout = rootView.findViewById(R.id.factor_layout);
                    // Every row is added to the same container, so their order is the order of the
                    // add calls.
                    int layoutId = layout.getId();
                    FragmentManager fragManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
                    Activity parent = getActivity();

                    fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                            parent.getString(R.string.lipochrome),
                            PhenotypeTable.getPhenotypeName(parent,  canary.mainColor, canary.mainPattern),
                            PhenotypeTable.getColorName(parent,  canary.mainColor),
                            PhenotypeTable.getColorName(parent,  canary.mainPattern)));

                    // Melanin and mutation rows apply only to breed 4.
                    if (canary.breed == 4) {
                        fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                                parent.getString(R.string.melanin),
                                ColorLookup.getColorName(parent,  canary.mainColor, canary.subPattern),
                                ColorLookup.getBaseColorName(parent, canary.subPattern),
                                ColorLookup.getBaseColorName(parent, canary.mainShade)));
                    }

                    if (canary.breed == 4) {
                        fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                                parent.getString(R.string.mutation),
                                OffspringPredictor.describeMutationForSex(parent,       canary.subColor, canary.subShade, canary.sex),
                                OffspringPredictor.getMutationName(parent,             canary.subColor),
                                OffspringPredictor.getMutationName(parent, canary.subShade)));
                    }

                    // The feather row uses legColor and eyeColor as its two alleles, so these
                    // fields must stay in step with FeatherOffspring.
                    fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                            parent.getString(R.string.feather),
                            FeatherOffspring.getFeatherGenotypeName(parent,  canary.legColor, canary.eyeColor),
                            FeatherOffspring.getFeatherName(parent, canary.legColor),
                            FeatherOffspring.getFeatherName(parent, canary.eyeColor)));

                    // Eye and ivory genotypes also take sex, so sex-linked traits read differently
                    // for males and females.
                    fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                            parent.getString(R.string.eyes),
                            EyeOutcomes.describeGenotype(parent,  canary.crestType, canary.beakColor, canary.mainColor, canary.sex),
                            EyeOutcomes.eyeTypeName(parent, canary.crestType),
                            EyeOutcomes.eyeTypeName(parent, canary.beakColor)));
                    fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                            parent.getString(R.string.ivory),
                            IvoryOffspring.getIvoryGenotypeName(parent,  canary.length, canary.weight, canary.sex),
                            IvoryOffspring.getIvoryName(parent, canary.length),
                            IvoryOffspring.getIvoryName(parent, canary.weight)));

                    // Whitewings and redbeak rows apply only to breed 2.
                    if (canary.breed == 2) {
                        fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                                parent.getString(R.string.whitewings),
                                WhitewingsResults.describeOffspring(parent,        canary.wingColor,    canary.wingPattern),
                                WhitewingsResults.getPhenotypeName(parent,         canary.wingColor),
                                WhitewingsResults.getPhenotypeName(parent,         canary.wingPattern)));
                    }
                    if (canary.breed == 2) {
                        fragmentTransaction.add(layoutId, GeneticFactorFragment.newInstance(
                                parent.getString(R.string.redbeak),
                                RedbeakResults.describeOffspring(parent,             canary.hatchWeek,     canary.birthWeek,   canary.mainColor, canary.subPattern),
                                RedbeakResults.getPhenotypeName(parent,              canary.hatchWeek),
                                RedbeakResults.getPhenotypeName(parent,              canary.birthWeek)));
                    }
                    // Nothing appears until commit; calling this method again adds a second set of
                    // rows.
                    fragmentTransaction.commit();
                }
            } else {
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
        bindTraitRows();
        return rootView;
    }
}
