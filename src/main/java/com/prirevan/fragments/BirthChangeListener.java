package com.prirevan.fragments;

import android.preference.Preference;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;

/**
 * Handles changes in number of days for the offspring to be born.
 *
 */
class BirthChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment.
	 * @param fragment The settings fragment.
	 */
	BirthChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Input must be integer text, else it is rejected; it is stored before the summary shows
		// the value.
		try {
			AppPreferences.birthDays = Integer.parseInt((String)newValue);
		} catch (NumberFormatException e) {
			return false;
		}
		preference.setSummary(String.format(fragment.getString(R.string.eggs_birth_summary), 
				AppPreferences.birthDays));
		return true;
	}
}
