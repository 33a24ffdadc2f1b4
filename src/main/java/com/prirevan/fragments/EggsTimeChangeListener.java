package com.prirevan.fragments;

import android.preference.Preference;

/**
 * Handles changes in fixed egg time in and out.
 *
 */
class EggsTimeChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment.
	 * @param fragment The settings fragment.
	 */
	EggsTimeChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The new time string is shown as is.
		preference.setSummary((String)newValue);
		return true;
	}
}
