package com.prirevan.fragments;

import android.preference.Preference;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;

/**
 * Handles changes in birthCage (if the offspring should remain in the nest or should be moved).
 *
 */
class BirthCageChangeListener implements Preference.OnPreferenceChangeListener {
	private final CharSequence[] birthCageNames;
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment and property values.
	 *
	 * @param fragment The settings fragment.
	 * @param birthCageNames Names for birthCage property.
	 */
	BirthCageChangeListener(SettingsFragment fragment, CharSequence[] birthCageNames) {
		this.fragment = fragment;
		this.birthCageNames = birthCageNames;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The value is "0", "1" or "2", which is also the index into birthCageNames.
		AppPreferences.birthCage = Integer.parseInt((String)newValue);
		// The summary name comes from the same array that SettingsFragment used for the entries.
		preference.setSummary(String.format(fragment.getString(R.string.birth_cage_summary), 
				birthCageNames[AppPreferences.birthCage]));
		return true;
	}
	
}
