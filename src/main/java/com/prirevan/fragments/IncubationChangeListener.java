package com.prirevan.fragments;

import android.preference.Preference;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;

/**
 * Handles changes in number of days of egg's incubation.
 *
 */
class IncubationChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment.
	 * @param fragment The settings fragment.
	 */
	IncubationChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Accepts only whole-number text; other text, or none, is rejected.
		try {
			AppPreferences.incubationDays = Integer.parseInt((String)newValue);
		} catch (NumberFormatException e) {
			return false;
		}
		// Example: entering "13" stores 13 and shows it through the summary format.
		preference.setSummary(String.format(fragment.getString(R.string.eggs_incubation_summary), 
				AppPreferences.incubationDays));
		return true;
	}
	
}
