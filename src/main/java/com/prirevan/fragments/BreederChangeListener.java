package com.prirevan.fragments;

import android.preference.Preference;

import com.prirevan.R;

/**
 * Handles changes in default breeder.
 *
 */

class BreederChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment.
	 * @param fragment The settings fragment.
	 */
	BreederChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Only the summary is updated here; the new name is kept by the preference itself.
		preference.setSummary(String.format(fragment.getString(R.string.breeder_summary), (String)newValue));
		return true;
	}
}
