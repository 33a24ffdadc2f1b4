/*
 * Robolectric tests for the settings screen. setUp reloads AppPreferences and opens the activity,
 * then takes the PreferenceFragment placed in android.R.id.content. Helpers work the screen the
 * way a user does. tap finds a preference's row in the fragment's list, choose picks an item in
 * the dialog that follows, and type fills an EditTextPreference and presses OK. Each step lets the
 * main looper run. Tests then check summaries, call loadPreferences to prove values were stored,
 * or reopen the screen. Calendar tests answer the permission request by hand with request code
 * 100.
 */
package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;
import com.prirevan.stubs.CalendarProviderStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR};
    private PreferencesActivity activity;
    private PreferenceFragment fragment;

    @Before
    public void setUp() {
        AppPreferences.loadPreferences();
        open();
    }

    private void open() {
        activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // The looper is idled so the fragment is attached before findFragmentById looks it up.
        ShadowLooper.idleMainLooper();
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private Preference pref(String key) {
        return fragment.findPreference(key);
    }

    /** Taps the setting's row, as a user does. */
    private void tap(String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Adapter items are the Preference objects themselves, so the matching row is found by
            // identity.
            if (rows.getItem(i) == pref(key)) {
                list.performItemClick(rows.getView(i, null, list), i, rows.getItemId(i));
                settle();
                return;
            }
        }
        // This fails when the key has no row in the list, for example a preference that is not on
        // the screen.
        fail("No row " + key);
    }

    /** Lets the screen draw and run what it posted, as a device does between taps. */
    private static void settle() {
        // Runs what is due within 100 ms of looper time, enough for dialogs and summary updates
        // posted by a tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void choose(String key, int item) {
        tap(key);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    private void type(String key, String text) {
        tap(key);
        ((EditTextPreference) pref(key)).getEditText().setText(text);
        ok();
    }

    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void answerCalendarRequest(boolean granted) {
        // The request must be for READ_CALENDAR. On a grant the shadow app is granted too, so
        // later permission checks in the activity also pass.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, sent with request code 100.
        activity.onRequestPermissionsResult(100, CALENDAR, new int[]{granted ? 0 : -1});
    }

    @Test
    public void everySettingShowsItsSummaryAndIsStoredForAppPreferences() {
        // Index 2 of the breed list is "Colour canary (lipochrome)", as its summary below shows.
        choose("Canary_Breed", 2);
        type("Breeder", "ES123");
        choose("Birth_cage", 2);
        // Each tap toggles its switch once. Afterwards Color_full_row is on and the other four are
        // off, so it starts off and they start on.
        for (String key : new String[]{"Show_ring_color", "Color_full_row", "Color_data_sheet", "Color_tree", "ShowLabels"}) tap(key);
        type("Eggs_incubation", "4");
        type("Eggs_ovoscope", "6");
        type("Eggs_birth", "14");
        assertEquals("New canaries: Colour canary (lipochrome)", pref("Canary_Breed").getSummary());
        assertEquals("Cage of the chicks: Mother", pref("Birth_cage").getSummary());
        assertEquals("Candling 6 days after incubation starts", pref("Eggs_ovoscope").getSummary());

        // The fields are zeroed before reloading, so the assertions below prove the values came
        // from storage and not from leftover static state.
        AppPreferences.canaryBreed = AppPreferences.birthCage = AppPreferences.incubationDays = AppPreferences.ovoscopeDays = AppPreferences.birthDays = 0;
        AppPreferences.loadPreferences();
        assertEquals(2, AppPreferences.canaryBreed);
        assertEquals("ES123", AppPreferences.breeder);
        assertEquals(2, AppPreferences.birthCage);
        // Bitwise OR of the four booleans is false only when every one of them is false.
        assertFalse(AppPreferences.showRingColor | AppPreferences.colorDataSheet | AppPreferences.colorTree | AppPreferences.showLabels);
        assertTrue(AppPreferences.colorFullRow);
        assertEquals(4, AppPreferences.incubationDays);
        assertEquals(6, AppPreferences.ovoscopeDays);
        assertEquals(14, AppPreferences.birthDays);

        // Reopening builds the summaries from stored values rather than from the edits just made.
        open();
        assertEquals("Breeder code for new rings: ES123", pref("Breeder").getSummary());
        assertEquals("Incubation starts 4 days after laying", pref("Eggs_incubation").getSummary());
        assertTrue(((SwitchPreference) pref("Color_full_row")).isChecked());
    }

    @Test
    public void aDayCountLeftEmptyIsRefused() {
        // An empty entry is rejected, so the defaults stay: 5 days for incubation, 7 for candling
        // and 13 for birth.
        type("Eggs_incubation", "");
        type("Eggs_ovoscope", "");
        type("Eggs_birth", "");
        assertEquals("Incubation starts 5 days after laying", pref("Eggs_incubation").getSummary());
        AppPreferences.loadPreferences();
        assertEquals(5, AppPreferences.incubationDays);
        assertEquals(7, AppPreferences.ovoscopeDays);
        assertEquals(13, AppPreferences.birthDays);
    }

    @Test
    public void aReminderTimeIsSetInTheTimePicker() {
        // The reminder time is only reachable after the fixed-time switch is turned on. Its
        // dialog's view is a TimePicker that starts at 8.
        tap("Eggs_time_fixed");
        tap("Eggs_time");
        TimePicker picker = (TimePicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(8, (int) picker.getCurrentHour());
        picker.setCurrentHour(6);
        picker.setCurrentMinute(45);
        ok();
        // The time is stored and summarised as zero-padded "HH:mm", so 6:45 becomes "06:45".
        assertEquals("06:45", pref("Eggs_time").getSummary());

        AppPreferences.loadPreferences();
        assertTrue(AppPreferences.eggsTimeFixed);
        assertEquals("06:45", AppPreferences.eggsTime);
    }

    @Test
    public void theCalendarIsChosenAmongTheDeviceCalendarsOnceThePermissionIsGranted() {
        // The stub provider is registered with two calendars. Home's id is kept because that id,
        // not the name, is what gets stored.
        CalendarProviderStub.register();
        CalendarProviderStub.addCalendar(activity.getContentResolver(), "Aviary");
        long home = CalendarProviderStub.addCalendar(activity.getContentResolver(), "Home");
        tap("Calendar_use");
        answerCalendarRequest(true);
        // Once permission is granted, the list is filled with both device calendars. Item 1 is
        // Home.
        assertEquals(2, ((ListPreference) pref("Calendar")).getEntries().length);
        choose("Calendar", 1);
        assertEquals("Home", pref("Calendar").getSummary());

        AppPreferences.loadPreferences();
        assertTrue(AppPreferences.calendarUse);
        assertEquals(home, AppPreferences.calendar);
    }

    @Test
    public void aRefusedPermissionTurnsCalendarUseOffAndNoCalendarIsTold() {
        tap("Calendar_use");
        // A denied request turns the switch back off.
        answerCalendarRequest(false);
        assertFalse(((SwitchPreference) pref("Calendar_use")).isChecked());

        tap("Calendar_use");
        // This time permission is granted, but no calendars exist in this test. The result is a
        // red toast, a disabled calendar list and calendar left at 0.
        answerCalendarRequest(true);
        assertEquals(activity.getString(R.string.error_nocalendar), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getCurrentTextColor());
        assertFalse(pref("Calendar").isEnabled());
        assertEquals(0, AppPreferences.calendar);
    }

    @Test
    public void theMenuOpensTheStorePageAndTheSettingsHelp() {
        shadowOf(activity).clickMenuItem(R.id.action_store);
        assertEquals("market://details?id=com.prirevan", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.aviaryapp.example/help/en/settings.html", help.getDataString());
    }
}
