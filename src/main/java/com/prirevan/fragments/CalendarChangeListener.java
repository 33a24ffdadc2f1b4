package com.prirevan.fragments;

import android.preference.Preference;

import com.prirevan.global.AppPreferences;

/**
 * Handles changes in default device calendar.
 *
 */
class CalendarChangeListener implements Preference.OnPreferenceChangeListener {
	private final CharSequence[] calValues;
	private final CharSequence[] calNames;
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment and calendar ids and names.
	 * @param fragment The settings fragment.
	 * @param calValues Available calendar ids.
	 * @param calNames Available calendar names.
	 */
	CalendarChangeListener(SettingsFragment fragment, CharSequence[] calValues, CharSequence[] calNames) {
		this.fragment = fragment;
		this.calValues = calValues;
		this.calNames = calNames;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Finds the position of the chosen id so the matching name can be shown.
		int i = 0;
		for (; i < calValues.length; i++) {
			if (calValues[i].equals(newValue))
				break;
        }
		// When no entry matches, i equals calValues.length and this index throws.
		AppPreferences.calendar = Integer.parseInt((String) calValues[i]);
		preference.setSummary(calNames[i]);
		return true;
	}
	
}
