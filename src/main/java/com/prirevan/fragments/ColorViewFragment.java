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

    public static ColorViewFragment newInstance() {
        ColorViewFragment fragment = new ColorViewFragment();
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_color, container, false);
        TextView buyCloudView = (TextView)rootView.findViewById(R.id.buy_cloud);
        // Without premium only the purchase link is shown.
        if (PremiumState.basicUnlocked) {
            buyCloudView.setVisibility(View.GONE);
            CanaryViewActivity parentActivity = (CanaryViewActivity) getActivity();
            Canary canary = parentActivity.canary;
            // With no canary the container is left empty but the purchase link stays hidden.
            if (canary != null) {
                View layout = rootView.findViewById(R.id.factor_layout);
                int layoutId = layout.getId();
                FragmentManager fragManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
                Activity parent = getActivity();

                fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                        getActivity().getString(R.string.lipochrome),
                        PhenotypeTable.getPhenotypeName(parent,  canary.mainColor, canary.mainPattern),
                        PhenotypeTable.getColorName(parent,  canary.mainColor),
                        PhenotypeTable.getColorName(parent,  canary.mainPattern)));

                // Melanin and mutation rows apply only to breed 4.
                if (canary.breed == 4) {
                    fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                            parent.getString(R.string.melanin),
                            ColorLookup.getColorName(parent,  canary.mainColor, canary.subPattern),
                            ColorLookup.getBaseColorName(parent, canary.subPattern),
                            ColorLookup.getBaseColorName(parent, canary.mainShade)));
                }

                if (canary.breed == 4) {
                    fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                            parent.getString(R.string.mutation),
                            OffspringPredictor.describeMutationForSex( parent,       canary.subColor, canary.subShade, canary.sex),
                            OffspringPredictor.getMutationName(parent,             canary.subColor),
                            OffspringPredictor.getMutationName(parent, canary.subShade)));
                }

                fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                        parent.getString(R.string.feather),
                        FeatherOffspring.getFeatherGenotypeName(parent,  canary.legColor, canary.eyeColor),
                        FeatherOffspring.getFeatherName(parent, canary.legColor),
                        FeatherOffspring.getFeatherName(parent, canary.eyeColor)));

                fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                        parent.getString(R.string.eyes),
                        EyeOutcomes.describeGenotype(parent,  canary.crestType, canary.beakColor, canary.mainColor, canary.sex),
                        EyeOutcomes.eyeTypeName(parent, canary.crestType),
                        EyeOutcomes.eyeTypeName(parent, canary.beakColor)));
                fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                        parent.getString(R.string.ivory),
                        IvoryOffspring.getIvoryGenotypeName(parent,  canary.length, canary.weight, canary.sex),
                        IvoryOffspring.getIvoryName(parent, canary.length),
                        IvoryOffspring.getIvoryName(parent, canary.weight)));

                // Whitewings and redbeak rows apply only to breed 2.
                if (canary.breed == 2) {
                    fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                            parent.getString(R.string.whitewings),
                            WhitewingsResults.describeOffspring(parent,        canary.wingColor,    canary.wingPattern),
                            WhitewingsResults.getPhenotypeName(parent,         canary.wingColor),
                            WhitewingsResults.getPhenotypeName(parent,        canary.wingPattern)));
                }
                if (canary.breed == 2) {
                    fragmentTransaction.add(layoutId, GeneticFactorViewFragment.newInstance(
                            parent.getString(R.string.redbeak),
                            RedbeakResults.describeOffspring(parent,             canary.hatchWeek,     canary.birthWeek,         canary.mainColor, canary.subPattern),
                            RedbeakResults.getPhenotypeName(parent,             canary.hatchWeek),
                            RedbeakResults.getPhenotypeName(parent,             canary.birthWeek)));
                }
                // The rows are committed once per view creation; a recreated view builds a new
                // set.
                fragmentTransaction.commit();
            }
        } else {
            buyCloudView.setVisibility(View.VISIBLE);
            buyCloudView.setOnClickListener(new ColorLicensesClickListener(this));
        }

        return rootView;
    }
}
