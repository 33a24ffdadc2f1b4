/*
 * Builds the settings screen from the preferences XML and seeds each entry's summary or checked
 * state from the static AppPreferences fields. Entries that can be edited get listeners, which
 * write the new value back into AppPreferences and refresh the summary. The calendar list is
 * filled only after permission request 100 comes back granted. The request goes through
 * PreferencesActivity, which calls onPermissionsResult on this fragment. A denied request turns
 * the calendar switch back off. The context stored in onAttach is used when the calendars are
 * loaded.
 */
package com.prirevan.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.TextView;
import android.widget.Toast;

import com.calendars.access.CalendarEntry;
import com.calendars.access.CalendarLoader;
import com.prirevan.R;
import com.prirevan.activities.PreferencesActivity;
import com.prirevan.activities.PermissionResultCallback;
import com.prirevan.custompreferences.TimePreference;
import com.prirevan.global.AppPreferences;

import java.util.ArrayList;

/**
 * User preferences fragment.
 */
public class SettingsFragment extends PreferenceFragment implements PermissionResultCallback {
	/** This fragment context */
	private Context context;
	/** Calendar use switch preference */
	private SwitchPreference calendarUsePreference;
	
	/**
	 * Load available device calendars into app preference.
	 */
	private void loadCalendars() {
		// Add all available calendars to calendar preference
		ListPreference calendarPreference = (ListPreference) findPreference("Calendar");
      	// Calendar ids are parsed with Integer.parseInt below and in CalendarChangeListener, so
      	// each id must be integer text.
      	CalendarLoader calAdapter = new CalendarLoader(context);
        ArrayList<CalendarEntry> ca = calAdapter.getCalendars();
        if (ca.size() > 0) {
        	String[] calNames = new String[ca.size()];
        	String[] calValues = new String[ca.size()];
        	int counter = 0;
        	for (CalendarEntry calend : ca) {
        		calNames[counter] = calend.getName();
        		calValues[counter] = calend.getId();
        		// The saved calendar id becomes the default and summary only when it matches a
        		// loaded id. For example, with calendar 3 and ids "1","3", the second name is
        		// shown. With no match, the summary is left unchanged.
        		if (AppPreferences.calendar == Integer.parseInt(calValues[counter])) {
        			calendarPreference.setDefaultValue(calValues[counter]);
        			calendarPreference.setSummary(calNames[counter]);
        		}
        		counter++;
        	}
        	calendarPreference.setEntries(calNames);
        	calendarPreference.setEntryValues(calValues);
    		calendarPreference.setOnPreferenceChangeListener(new CalendarChangeListener(this, calValues, calNames));
        } else {
        	// .. else explain the problem to user and disable calendar selector
        	AppPreferences.calendar = 0;
        	// With no calendars, the stored choice is reset to 0, a red toast explains this and
        	// the selector is disabled.
        	Toast toast = Toast.makeText(context, getString(R.string.error_nocalendar), Toast.LENGTH_SHORT);
        	TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        	v.setTextColor(Color.RED);
        	toast.show();
        	calendarPreference.setEnabled(false);
        }
        
        // A value of 0 means no calendar is chosen. This covers the reset above and a saved value
        // that was already 0.
        if (AppPreferences.calendar == 0)
        	calendarPreference.setSummary(getString(R.string.unknown));
	} 
 	
 	@TargetApi(Build.VERSION_CODES.M)
	final void requestPermission(int permCode) {
 		Activity act = getActivity();
 		// The request only goes out when the host is a PreferencesActivity. Registering this
 		// fragment first lets the activity send the result back. With another host, nothing is
 		// requested and no result arrives.
 		if (act != null && act instanceof PreferencesActivity) {
 			PreferencesActivity pa = (PreferencesActivity) act;
 			pa.setPermissionCallback(this);
 			pa.requestPermission(permCode);
 		}
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
		switch (requestCode) {
			// calendar permission request
			case 100 : {
				// Only one result that is granted counts as success. An empty or denied result
				// unchecks the switch. Other request codes are ignored.
				if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadCalendars();
				} else {
					calendarUsePreference.setChecked(false);
				}
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
			// Both onAttach overloads store a context, so loadCalendars has one whichever overload
			// the platform calls.
			context = activity.getBaseContext();
	}
	@TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context ctx) {
		super.onAttach(ctx);
			context = ctx;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		ListPreference breedPreference = (ListPreference) findPreference("Canary_Breed");
		if (breedPreference != null) {
			String[] breedNames = { getString(R.string.unknown), getString(R.string.breed_singing),
										  getString(R.string.breed_lipo), getString(R.string.breed_shape),
										  getString(R.string.breed_mela) };
			String[] breedValues = { "0", "1", "2", "3", "4" };
			// AppPreferences.canaryBreed indexes both arrays, so it must be 0–4. For example, 2
			// selects default "2" and the breed_lipo name in the summary. BreedChangeListener uses
			// the same names array for later changes.
			breedPreference.setDefaultValue(breedValues[AppPreferences.canaryBreed]);
			breedPreference.setSummary(String.format(getString(R.string.breed_summary),
					breedNames[AppPreferences.canaryBreed]));
			breedPreference.setEntries(breedNames);
			breedPreference.setEntryValues(breedValues);
			breedPreference.setOnPreferenceChangeListener(new BreedChangeListener(this, breedNames));
		}

		EditTextPreference breederPreference = (EditTextPreference) findPreference("Breeder");
		breederPreference.setOnPreferenceChangeListener(new BreederChangeListener(this));
		// An empty breeder name shows the dontassign text instead of a blank.
		breederPreference.setSummary(String.format(getString(R.string.breeder_summary), 
				AppPreferences.breeder.equals("") ? getString(R.string.dontassign) : AppPreferences.breeder));
		
		SwitchPreference showRingColorSwitch = (SwitchPreference) findPreference("Show_ring_color");
		// The switches in this group only get their checked state from AppPreferences; no change
		// listener is attached here.
		showRingColorSwitch.setChecked(AppPreferences.showRingColor);
		
		SwitchPreference colorLineSwitch = (SwitchPreference) findPreference("Color_full_row");
		colorLineSwitch.setChecked(AppPreferences.colorFullRow);
		SwitchPreference colorDatasheetSwitch = (SwitchPreference) findPreference("Color_data_sheet");
		colorDatasheetSwitch.setChecked(AppPreferences.colorDataSheet);
		SwitchPreference colorTreeSwitch = (SwitchPreference) findPreference("Color_tree");
		colorTreeSwitch.setChecked(AppPreferences.colorTree);
		
		calendarUsePreference = (SwitchPreference) findPreference("Calendar_use");
		calendarUsePreference.setOnPreferenceChangeListener(new CalendarUseChangeListener(this));
		// With calendar use already on, permission is requested again on each creation, and the
		// calendars load only after it is granted.
		if (AppPreferences.calendarUse) {
			requestPermission(100);
		}

		SwitchPreference eggsTimeFixedSwitch = (SwitchPreference) findPreference("Eggs_time_fixed");
		eggsTimeFixedSwitch.setChecked(AppPreferences.eggsTimeFixed);
		TimePreference fixedTimePreference = (TimePreference) findPreference("Eggs_time");
		fixedTimePreference.setOnPreferenceChangeListener(new EggsTimeChangeListener(this));
		// The fixed egg time is shown as stored, with no formatting.
		fixedTimePreference.setSummary(AppPreferences.eggsTime);
		
		EditTextPreference incubationPreference = (EditTextPreference) findPreference("Eggs_incubation");
		// The incubation, ovoscope and birth listeners reject text that is not an integer, so the
		// stored days and summaries keep their last valid number.
		incubationPreference.setOnPreferenceChangeListener(new IncubationChangeListener(this));
		incubationPreference.setSummary(String.format(getString(R.string.eggs_incubation_summary), 
				AppPreferences.incubationDays));		

		EditTextPreference ovoscopePreference = (EditTextPreference) findPreference("Eggs_ovoscope");
		ovoscopePreference.setOnPreferenceChangeListener(new OvoscopeChangeListener(this));
		ovoscopePreference.setSummary(String.format(getString(R.string.eggs_ovoscope_summary), 
				AppPreferences.ovoscopeDays));		

		EditTextPreference birthPreference = (EditTextPreference) findPreference("Eggs_birth");
		birthPreference.setOnPreferenceChangeListener(new BirthChangeListener(this));
		birthPreference.setSummary(String.format(getString(R.string.eggs_birth_summary), 
				AppPreferences.birthDays));

		ListPreference birthCagePreference = (ListPreference) findPreference("Birth_cage");
		if (birthCagePreference != null) {
			String[] birthCageNames = { getString(R.string.dontassign), getString(R.string.father), getString(R.string.mother) };
			String[] birthCageValues = { "0", "1", "2" };
			// AppPreferences.birthCage must be 0–2 to index these arrays. BirthCageChangeListener
			// reads the same names array.
			birthCagePreference.setDefaultValue(birthCageValues[AppPreferences.birthCage]);
			birthCagePreference.setSummary(String.format(getString(R.string.birth_cage_summary),
					birthCageNames[AppPreferences.birthCage]));
			birthCagePreference.setEntries(birthCageNames);
			birthCagePreference.setEntryValues(birthCageValues);
			birthCagePreference.setOnPreferenceChangeListener(new BirthCageChangeListener(this, birthCageNames));
		}
		
		SwitchPreference showLabelSwitch = (SwitchPreference) findPreference("ShowLabels");
		// The labels switch, like the switches above, only reflects the saved value.
		showLabelSwitch.setChecked(AppPreferences.showLabels);		
	}
}
