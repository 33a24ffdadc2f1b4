package com.prirevan.fragments;

import android.preference.Preference;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;

/**
 * Handles changes in breed.
 *
 */

class BreedChangeListener implements Preference.OnPreferenceChangeListener {
	/** Breed names */
	private final CharSequence[] breedNames;
	/**
	 * Used only to look up localized strings.
	 */
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment and breed names.
	 * 
	 * @param fragment The Settings fragment.
	 * @param breedNames Available breed names which will be displayed in this preference.
	 */
	BreedChangeListener(SettingsFragment fragment, CharSequence[] breedNames) {
		this.fragment = fragment;
		this.breedNames = breedNames;
	}

	/**
	 * Stores the new breed before updating the summary, and the summary reads it back through
	 * breedNames.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The value is the entry value string, "0" to "4", which is also the index into
		// breedNames.
		AppPreferences.canaryBreed = Integer.parseInt((String) newValue);
		preference.setSummary(String.format(fragment.getString(R.string.breed_summary),
				breedNames[AppPreferences.canaryBreed]));
		return true;
	}
}
