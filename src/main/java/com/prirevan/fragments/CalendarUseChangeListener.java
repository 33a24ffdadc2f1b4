package com.prirevan.fragments;

import android.preference.Preference;

/**
 * Handles changes in calendar use.
 *
 */
class CalendarUseChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	/**
	 * Setup this listener for given fragment.
	 * @param fragment The settings fragment.
	 */
	CalendarUseChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// toString lets both Boolean and String values parse the same way.
		boolean useCalendar = Boolean.parseBoolean(newValue.toString());
		if (useCalendar) {
			// calendar permission request
			fragment.requestPermission(100);
		}
		// Accepts the change right away; a later denial switches it off again through
		// onPermissionsResult.
		return true;
	}
}
