/*
 * Draws a four-generation pedigree of one canary: the subject, its two parents, four grandparents
 * and eight great-grandparents, each in its own cell of a table. newInstance stores the canary as
 * a Parcelable argument, onCreate reads it back, and onCreateView walks father and mother links
 * with getFather and getMother, binding each ancestor it finds through bindAncestorView. A missing
 * ancestor ends the walk down that branch. Each bound cell opens that canary's detail screen, and
 * the table's background is a PedigreeLinesDrawable built from this fragment after the generation
 * rows are looked up.
 */
package com.prirevan.fragments;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.ColorPalette;
import com.prirevan.global.AppPreferences;

public class FamilyTreeFragment extends Fragment {

    /**
     * The four table rows, looked up on every onCreateView even with no subject; they are assigned
     * before PedigreeLinesDrawable receives this fragment.
     */
    TableRow generationRow0;
    TableRow generationRow1;
    TableRow generationRow2;
    TableRow generationRow3;
    /**
     * Great-grandparent cells: P1 and P2 are the father and mother of the paternal grandfather,
     * and P3 and P4 those of the paternal grandmother; M1 to M4 follow the same pattern on the
     * mother's side.
     */
    TextView greatGrandsireP1;
    TextView greatGrandamP2;
    TextView greatGrandsireP3;
    TextView greatGrandamP4;
    TextView greatGrandsireM1;
    TextView greatGrandamM2;
    TextView greatGrandsireM3;
    TextView greatGrandamM4;
    /**
     * Grandparent cells; like the parent and self cells, they stay null when there is no subject,
     * since they are only looked up inside that branch.
     */
    TextView paternalGrandfather;
    TextView paternalGrandmother;
    TextView maternalGrandfather;
    TextView maternalGrandmother;
    TextView father;
    TextView mother;
    TextView self;
    TextView fatherSpacer;
    TextView motherSpacer;
    TextView selfSpacer;

    /**
     * The canary whose pedigree is drawn, read from the arguments in onCreate; when it is null,
     * all cell binding is skipped.
     */
    private Canary subject = null;

    public FamilyTreeFragment() {
    }

    /**
     * The canary is stored under the key "canary", which onCreate reads back, and keeping it in
     * the arguments Bundle lets the system restore it when it recreates the fragment. Creating the
     * fragment any other way leaves getArguments() null, and onCreate then throws.
     */
    public static FamilyTreeFragment newInstance(Canary canary) {
        FamilyTreeFragment fragment = new FamilyTreeFragment();
        Bundle args = new Bundle();
        args.putParcelable("canary", canary);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the ancestor's key, makes the cell visible and sets it to open that ancestor's detail
     * screen. It tints the cell with its year's colour and white text only when both showRingColor
     * and colorTree are on. Cells of ancestors never passed here keep their layout visibility and
     * get no click handler.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void bindAncestorView(TextView view, Canary canary) {
        view.setText(canary.getKey());

        if (AppPreferences.showRingColor & AppPreferences.colorTree) {
            String colorCode = ColorPalette.colorForYear(canary.year);
            view.setBackgroundColor(Color.parseColor(colorCode));
            // getColor with a Theme is available only from API 23; older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setTextColor(getResources().getColor(R.color.White, getActivity().getTheme()));
            }
            else{
                view.setTextColor(getResources().getColor(R.color.White));
            }
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new CanaryClickListener(this, canary));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subject = getArguments().getParcelable("canary");
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_familytree, container, false);
        // Without a subject, only the table rows and the background are set up.
        if (subject != null) {
            greatGrandsireP1 = (TextView) rootView.findViewById(R.id.textView1);
            greatGrandamP2 = (TextView) rootView.findViewById(R.id.textView2);
            greatGrandsireP3 = (TextView) rootView.findViewById(R.id.textView3);
            greatGrandamP4 = (TextView) rootView.findViewById(R.id.textView4);
            greatGrandsireM1 = (TextView) rootView.findViewById(R.id.textView5);
            greatGrandamM2 = (TextView) rootView.findViewById(R.id.textView6);
            greatGrandsireM3 = (TextView) rootView.findViewById(R.id.textView7);
            greatGrandamM4 = (TextView) rootView.findViewById(R.id.textView8);
            paternalGrandfather = (TextView) rootView.findViewById(R.id.textView9);
            paternalGrandmother = (TextView) rootView.findViewById(R.id.textView10);
            maternalGrandfather = (TextView) rootView.findViewById(R.id.textView11);
            maternalGrandmother = (TextView) rootView.findViewById(R.id.textView12);
            father = (TextView) rootView.findViewById(R.id.textView13);
            mother = (TextView) rootView.findViewById(R.id.textView14);
            self = (TextView) rootView.findViewById(R.id.textView15);
            fatherSpacer = (TextView) rootView.findViewById(R.id.textView13l);
            motherSpacer = (TextView) rootView.findViewById(R.id.textView14l);
            selfSpacer = (TextView) rootView.findViewById(R.id.textView15l);

            // The subject's own cell gets no click listener here. Sex 1 gets the male_small icon
            // on AliceBlue, sex 2 female_small on LavenderBlush, and any other value egg_small on
            // LightGray. The cast requires the cell's layout background to be a GradientDrawable.
            self.setText(subject.getKey());
            if (subject.sex == 1) {
                self.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_small, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((GradientDrawable)self.getBackground()).setColor(getActivity().getResources().getColor(R.color.AliceBlue, getActivity().getTheme()));
                }
                else{
                    ((GradientDrawable)self.getBackground()).setColor(getActivity().getResources().getColor(R.color.AliceBlue));
                }
            }
            else if (subject.sex == 2) {
                self.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_small, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((GradientDrawable)self.getBackground()).setColor(getActivity().getResources().getColor(R.color.LavenderBlush, getActivity().getTheme()));
                }
                else{
                    ((GradientDrawable)self.getBackground()).setColor(getActivity().getResources().getColor(R.color.LavenderBlush));
                }
            }
            else {
                self.setCompoundDrawablesWithIntrinsicBounds(R.drawable.egg_small, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((GradientDrawable)self.getBackground()).setColor(getActivity().getResources().getColor(R.color.LightGray, getActivity().getTheme()));
                }
                else{
                    ((GradientDrawable)self.getBackground()).setColor(getActivity().getResources().getColor(R.color.LightGray));
                }
            }
            // grandParent and greatGrand are reused across branches, so each is reassigned before
            // every null check.
            Canary grandParent;
            Canary greatGrand;
            // Paternal branch: for example, if the father is known but his mother is not, the
            // father, paternal grandfather, P1 and P2 can be filled, while the paternal
            // grandmother, P3 and P4 are skipped.
            Canary parent = subject.getFather();
            if (parent != null) {
                bindAncestorView(father,parent);
                grandParent = parent.getFather();
                if (grandParent!= null) {
                    bindAncestorView(paternalGrandfather,grandParent);
                    greatGrand = grandParent.getFather();
                    if (greatGrand!= null) {
                        bindAncestorView(greatGrandsireP1,greatGrand);
                    }
                    greatGrand = grandParent.getMother();
                    if (greatGrand!= null) {
                        bindAncestorView(greatGrandamP2,greatGrand);
                    }
                }
                grandParent = parent.getMother();
                if (grandParent!= null) {
                    bindAncestorView(paternalGrandmother,grandParent);
                    greatGrand = grandParent.getFather();
                    if (greatGrand!= null) {
                        bindAncestorView(greatGrandsireP3,greatGrand);
                    }
                    greatGrand = grandParent.getMother();
                    if (greatGrand!= null) {
                        bindAncestorView(greatGrandamP4,greatGrand);
                    }
                }
            }
            // The maternal branch mirrors the paternal one, filling the mother, the maternal
            // grandparents and M1 to M4.
            parent = subject.getMother();
            if (parent != null) {
                bindAncestorView(mother,parent);
                grandParent = parent.getFather();
                if (grandParent!= null) {
                    bindAncestorView(maternalGrandfather,grandParent);
                    greatGrand = grandParent.getFather();
                    if (greatGrand!= null) {
                        bindAncestorView(greatGrandsireM1,greatGrand);
                    }
                    greatGrand = grandParent.getMother();
                    if (greatGrand!= null) {
                        bindAncestorView(greatGrandamM2,greatGrand);
                    }
                }
                grandParent = parent.getMother();
                if (grandParent!= null) {
                    bindAncestorView(maternalGrandmother,grandParent);
                    greatGrand = grandParent.getFather();
                    if (greatGrand!= null) {
                        bindAncestorView(greatGrandsireM3,greatGrand);
                    }
                    greatGrand = grandParent.getMother();
                    if (greatGrand!= null) {
                        bindAncestorView(greatGrandamM4,greatGrand);
                    }
                }
            }
        }

        // These lookups run whether or not a subject exists, so the row fields are set before the
        // drawable is built.
        TableLayout svFamilyTree = (TableLayout) rootView.findViewById(R.id.svFamilyTree);
        generationRow0 = (TableRow) rootView.findViewById(R.id.tr0);
        generationRow1 = (TableRow) rootView.findViewById(R.id.tr1);
        generationRow2 = (TableRow) rootView.findViewById(R.id.tr2);
        generationRow3 = (TableRow) rootView.findViewById(R.id.tr3);

        // The drawable receives this fragment rather than the views, so it is built only after all
        // cell and row fields are assigned.
        svFamilyTree.setBackground(new PedigreeLinesDrawable(this));

        return rootView;
    }

}
