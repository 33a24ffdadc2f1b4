/*
 * Shows one genetic factor of the canary being edited as a collapsible section: a header with a
 * summary value, plus phenotype and genotype rows. newInstance stores the header, summary and both
 * row texts as arguments, and onCreateView reads them back to fill the views. The header text is
 * compared with localized resource strings to choose the list of choices and the pair of touch
 * listeners for the two rows. Those listeners write selections into the canary held by
 * CanaryEditActivity and call setHeaderValue, setPhenotype and setGenotype to refresh the texts.
 */
package com.prirevan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.activities.CanaryEditActivity;
import com.prirevan.entities.Canary;
import com.prirevan.entities.eyes.EyeLabels;
import com.prirevan.entities.feather.FeatherTypes;
import com.prirevan.entities.ivory.IvoryTypes;
import com.prirevan.entities.genetics.LipochromeTypes;
import com.prirevan.entities.genetics2.MelaninNames;
import com.prirevan.entities.mutation.MutationNames;
import com.prirevan.entities.redbeak.RedbeakNames;
import com.prirevan.entities.whitewings.WhitewingsNames;

public class GeneticFactorFragment extends Fragment {

	/**
	 * These view fields stay null unless onCreateView ran with a canary present, so the setters
	 * below must only be called after that.
	 */
	private TextView headerText;
	private TextView headerValueText;
	/**
	 * Package-visible so HeaderToggleListener can read its visibility to decide the next state.
	 */
	LinearLayout phenoLayout;
	private LinearLayout genoLayout;
	private TextView phenoValueText;
	private TextView genoValueText;

	/**
	 * Values go into the fragment arguments, which are kept when the fragment is re-created. For
	 * that reason onCreateView reads them from the arguments rather than from fields.
	 */
	public static GeneticFactorFragment newInstance(String header, String headerValue, String phenoValue, String genoValue) {
		GeneticFactorFragment fragment = new GeneticFactorFragment();
		Bundle args = new Bundle();
		args.putString("header", header);
		args.putString("header_value", headerValue);
		args.putString("phenotype", phenoValue);
		args.putString("genotype", genoValue);

		fragment.setArguments(args);
		return fragment;
	}

	View factorView;

	// shows or hides the phenotype and genotype rows together
	void showPhenotypeLayout(boolean showPheno) {
		phenoLayout.setVisibility(showPheno ? View.VISIBLE : View.GONE);
		genoLayout.setVisibility(showPheno ? View.VISIBLE : View.GONE);
	}

	/**
	 * The selection listeners call these setters after storing a new value on the canary, so the
	 * visible texts follow the data.
	 */
	public void setHeaderValue(String value) {
		headerValueText.setText(value);
	}

	public void setPhenotype(String value) {
		phenoValueText.setText(value);
	}

	public void setGenotype(String value) {
		genoValueText.setText(value);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		factorView = inflater.inflate(R.layout.fragment_genetic_factor, container, false);
		// Every section takes the canary from the hosting CanaryEditActivity, so all sections and
		// the edit form change one shared object. When the activity has no canary, the layout is
		// returned unfilled.
		Canary canary = ((CanaryEditActivity) getActivity()).canary;
		if (canary != null) {

			headerText = (TextView) factorView.findViewById(R.id.factor_header);
			headerValueText = (TextView) factorView.findViewById(R.id.factor_header_value);
			phenoLayout = (LinearLayout) factorView.findViewById(R.id.pheno_layout);
			genoLayout = (LinearLayout) factorView.findViewById(R.id.geno_layout);

			headerText.setText(getArguments().getString("header"));
			headerValueText.setText(getArguments().getString("header_value"));
			phenoValueText = (TextView) factorView.findViewById(R.id.factor_pheno_value);
			phenoValueText.setText(getArguments().getString("phenotype"));
			genoValueText = (TextView) factorView.findViewById(R.id.factor_geno_value);
			genoValueText.setText(getArguments().getString("genotype"));

			// Rows start collapsed. Clicking the header text toggles both rows, while clicking the
			// summary goes to FragmentDetailsToggleClickListener.
			showPhenotypeLayout(false);

			headerText.setOnClickListener(new HeaderToggleListener(this));
			headerValueText.setOnClickListener(new FragmentDetailsToggleClickListener(this));

			// Matching uses the localized label, so the header passed to newInstance must be
			// exactly that resource string. A header that matches none of the branches leaves both
			// rows without touch listeners.
			String header = getArguments().getString("header");

			// Each branch builds one adapter that both rows share, so the phenotype and genotype
			// dialogs list the same choices and a pick's index means the same thing in either row.
			if (header.equals(getString(R.string.lipochrome))) {
				String[] mChoices = LipochromeTypes.getLipochromeTypeNames(getActivity());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mChoices);

				phenoValueText.setOnTouchListener(new LipoPrimaryTouchListener(this, adapter, canary));
				genoValueText.setOnTouchListener(new LipoSecondaryTouchListener(this, adapter, canary));
			}

			if (header.equals(getString(R.string.melanin))) {
				String[] mChoices = MelaninNames.getColorNames(getActivity());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mChoices);

				phenoValueText.setOnTouchListener(new MelaPrimaryTouchListener(this, adapter, canary));
				genoValueText.setOnTouchListener(new MelaSecondaryTouchListener(this, adapter, canary));
			}

			if (header.equals(getString(R.string.feather))) {
				String[] mChoices = FeatherTypes.getFeatherTypeNames(getActivity());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mChoices);

				phenoValueText.setOnTouchListener(new FeatherPrimaryTouchListener(this, adapter, canary));
				genoValueText.setOnTouchListener(new FeatherSecondaryTouchListener(this, adapter, canary));

			}

			// In the eye section, both rows pick from the eye labels; the genotype row goes
			// through EyesGenotypeTouchListener.
			if (header.equals(getString(R.string.eyes))) {
				String[] mChoices = EyeLabels.eyeLabels(getActivity());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mChoices);

				phenoValueText.setOnTouchListener(new EyesTouchListener(this, adapter, canary));
				genoValueText.setOnTouchListener(new EyesGenotypeTouchListener(this, adapter, canary));
			}

			// In the ivory section, the phenotype and genotype rows open dialogs over the ivory
			// type names, handled by the two ivory touch listeners.
			if (header.equals(getString(R.string.ivory))) {
				String[] mChoices = IvoryTypes.getIvoryTypeNames(getActivity());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mChoices);

				phenoValueText.setOnTouchListener(new IvoryPhenotypeTouchListener(this, adapter, canary));
				genoValueText.setOnTouchListener(new IvoryGenotypeTouchListener(this, adapter, canary));
			}

			if (header.equals(getString(R.string.whitewings))) {
				String[] mChoices = WhitewingsNames.getNames(getActivity());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mChoices);

				phenoValueText.setOnTouchListener(new WhitewingsPrimaryTouchListener(this, adapter, canary));
				genoValueText.setOnTouchListener(new WhitewingsSecondaryTouchListener(this, adapter, canary));
			}

			if (header.equals(getString(R.string.redbeak))) {
				String[] mChoices = RedbeakNames.getNames(getActivity());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mChoices);

				phenoValueText.setOnTouchListener(new RedbeakPrimaryTouchListener(this, adapter, canary));
				genoValueText.setOnTouchListener(new RedbeakSecondaryTouchListener(this, adapter, canary));
			}

			// Mutation is the last header checked; if it matches, it wires the two mutation
			// listeners over the mutation names.
			if (header.equals(getString(R.string.mutation))) {
				String[] mChoices = MutationNames.getMutationNames(getActivity());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mChoices);

				phenoValueText.setOnTouchListener(new MutationPrimaryTouchListener(this, adapter, canary));
				genoValueText.setOnTouchListener(new MutationSecondaryTouchListener(this, adapter, canary));
			}

		}

		return factorView;
	}
}
