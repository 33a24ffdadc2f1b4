package com.prirevan.fragments;

import android.preference.Preference;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;

/**
 * Handles changes in number of days of ovoscoping in and out of the nest.
 *
 */
class OvoscopeChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment.
	 * @param fragment The settings fragment.
	 */
	OvoscopeChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Any text that is not an integer is rejected.
		try {
			AppPreferences.ovoscopeDays = Integer.parseInt((String)newValue);
		} catch (NumberFormatException e) {
			return false;
		}
		preference.setSummary(String.format(fragment.getString(R.string.eggs_ovoscope_summary), 
				AppPreferences.ovoscopeDays));
		return true;
	}
}
