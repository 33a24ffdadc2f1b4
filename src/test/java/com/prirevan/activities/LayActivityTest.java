/*
 * Tests the lay screen, which records a new clutch and can add reminders to the device calendar.
 * resetSettings and canary are shared with the egg screen tests. lay opens the screen and picks
 * parents through pick, which checks the picklist request and answers it as the canary list would.
 * save fills count, cage and time before pressing save. The calendar tests register
 * CalendarProviderStub and grant calendar permissions so that written events can be queried back
 * through the content resolver. The PremiumState flags decide whether genetics and the inbreeding
 * figure are offered or the user is sent to LicensesActivity.
 */
package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.Egg;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.PremiumState;
import com.prirevan.stubs.CalendarProviderStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Resets what the egg screens read; shared by the egg screen tests. */
    static void resetSettings() {
        // All these fields are static and outlive a test, so every egg screen test starts from
        // these values; incubation 5, check 7 and birth 13 are the day counts the calendar test
        // adds up.
        PremiumState.lipochromeUnlocked = false;
        PremiumState.consanguinityUnlocked = false;
        AppPreferences.breeder = "";
        AppPreferences.calendarUse = false;
        AppPreferences.calendar = 0;
        AppPreferences.eggsTimeFixed = false;
        AppPreferences.incubationDays = 5;
        AppPreferences.ovoscopeDays = 7;
        AppPreferences.birthDays = 13;
    }

    /** A stored canary. */
    static Canary canary(int number, int sex, int breed, Canary father, Canary mother) {
        Canary canary = new Canary();
        canary.number = number;
        canary.sex = sex;
        canary.breed = breed;
        if (father != null) canary.fatherId = father.canaryId;
        if (mother != null) canary.motherId = mother.canaryId;
        // save returns the new id, so reading the canary back gives the stored copy with its id
        // set.
        return CanaryRepository.findCanary(canary.save());
    }

    @Before
    public void setUp() {
        resetSettings();
    }

    private LayActivity lay(Canary father, Canary mother) {
        LayActivity activity = Robolectric.setupActivity(LayActivity.class);
        // Parents are optional: a null leaves that field unpicked, which the refusal tests need.
        if (father != null) pick(activity, R.id.eggs_father, 1, father);
        if (mother != null) pick(activity, R.id.eggs_mother, 2, mother);
        return activity;
    }

    /** Picks a parent through the canary picklist, which returns the tapped canary. */
    private void pick(LayActivity activity, int view, int gender, Canary canary) {
        activity.findViewById(view).performClick();
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CanariesActivity.class.getName(), list.intent.getComponent().getClassName());
        // The father field asks for gender 1 and the mother field for gender 2, both in picklist
        // mode.
        assertEquals(gender, list.intent.getIntExtra("Gender", 0));
        assertTrue(list.intent.getBooleanExtra("Picklist", false));
        // The result is fed back by hand with the chosen canary instead of running the list.
        shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("Canary", canary));
    }

    /**
     * Cage and time are fixed at C7 and 14:30, which the calendar test checks against.
     */
    private void save(LayActivity activity, String qty, boolean reminders) {
        ((TextView) activity.findViewById(R.id.eggs_qty)).setText(qty);
        activity.cageView.setText("C7");
        ((TextView) activity.findViewById(R.id.eggs_time)).setText("14:30");
        // performClick toggles the box, so it is only ticked when reminders are asked for and
        // never unticked here.
        if (reminders) activity.findViewById(R.id.chkBirth).performClick();
        activity.findViewById(R.id.eggs_save).performClick();
    }

    @Test
    public void layWithRemindersWritesFourEventsWithTheClutchLink() {
        CalendarProviderStub.register();
        // Events need an existing calendar; its id is compared against each event below.
        long calendarId = CalendarProviderStub.addCalendar(app.getContentResolver(), "Aviary");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Canary father = canary(1, 1, 2, null, null), mother = canary(2, 2, 2, null, null);
        LayActivity activity = lay(father, mother);
        // A picked parent shows as number and year joined by " - ".
        assertEquals("1 - " + father.year, ((TextView) activity.findViewById(R.id.eggs_father)).getText().toString());

        save(activity, "2", true);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Egg egg = shadowOf(activity).getResultIntent().getParcelableExtra("Egg");
        Egg stored = CanaryRepository.findEgg(egg.eggId);
        assertEquals(2, stored.laid);
        assertEquals("C7", stored.cage);
        assertEquals(father.canaryId, stored.fatherId);
        assertEquals(mother.canaryId, stored.motherId);
        Calendar lay = Calendar.getInstance();
        lay.setTimeInMillis(stored.date);
        // The 14:30 typed in save sets the hour of the stored lay time.
        assertEquals(14, lay.get(Calendar.HOUR_OF_DAY));

        Cursor events = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{"title", "description", "dtstart", "calendar_id", "hasAlarm"}, null, null, "dtstart");
        String[] titles = {app.getString(R.string.eggs_lay), app.getString(R.string.incubation_start),
                app.getString(R.string.fecundation_check), app.getString(R.string.birthday)};
        // Day offsets follow the reset settings: the lay on day 0, incubation 5 days later, the
        // fertility check 7 days after incubation at 12, and the birthday 13 days after incubation
        // at 18.
        int[] days = {0, 5, 12, 18};
        assertEquals(4, events.getCount());
        for (int i = 0; events.moveToNext(); i++) {
            assertEquals(titles[i], events.getString(0));
            // Each description ends with a link carrying the new clutch's eggId; each start lies
            // within an hour of the lay time plus its offset, and each event has an alarm.
            assertTrue(events.getString(1).endsWith("http://www.breeder-app.example/egg/" + egg.eggId));
            assertEquals(stored.date + days[i] * 86400000L, events.getLong(2), 3600000L);
            assertEquals(calendarId, events.getLong(3));
            assertEquals(1, events.getInt(4));
        }
        events.close();
    }

    @Test
    public void saveRefusesNoCountOrNoParentsAndTellsWhenNoCalendar() {
        Canary father = canary(1, 1, 2, null, null), mother = canary(2, 2, 2, null, null);
        LayActivity activity = lay(father, null);
        // An empty count is refused first; then, with a count but no mother, the missing parent is
        // refused, and the screen stays open.
        save(activity, "", false);
        assertEquals(app.getString(R.string.eggs_empty), ShadowToast.getTextOfLatestToast());
        save(activity, "3", false);
        assertEquals(app.getString(R.string.parents_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Reminders asked, but the device has no calendar: the clutch is kept all the same.
        CalendarProviderStub.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        pick(activity, R.id.eggs_mother, 2, mother);
        save(activity, "3", true);
        assertEquals(app.getString(R.string.error_nocalendar), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(1, CanaryRepository.getEggs().size());
    }

    @Test
    public void refusedCalendarAccessUnticksReminders() {
        LayActivity activity = lay(null, null);
        CheckBox box = (CheckBox) activity.findViewById(R.id.chkBirth);
        View info = activity.findViewById(R.id.eggs_reminders_info);
        box.performClick();
        // Ticking the box without permission requests calendar access with request code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Both permissions answered with -1, PERMISSION_DENIED, untick the box and keep the
        // reminders note hidden.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR}, new int[]{-1, -1});
        assertFalse(box.isChecked());
        assertEquals(View.GONE, info.getVisibility());

        // Once access is granted, the box shows and hides the note as it is ticked and unticked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        box.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        box.performClick();
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    public void geneticsAndConsanguinityStayBehindTheirLicences() {
        Canary grandfather = canary(9, 1, 2, null, null);
        // Father and mother both have the grandfather as father, which makes them half-siblings.
        Canary father = canary(1, 1, 2, grandfather, null), mother = canary(2, 2, 2, grandfather, null);
        LayActivity activity = lay(null, null);
        // With no parents picked, genetics only shows genetic_needs_parents.
        activity.findViewById(R.id.eggs_genetic).performClick();
        assertEquals(app.getString(R.string.genetic_needs_parents), ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.eggs_father, 1, father);
        pick(activity, R.id.eggs_mother, 2, mother);
        // While consanguinity is locked, the inbreeding line stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.eggs_inbreeding).getVisibility());

        activity.findViewById(R.id.eggs_genetic).performClick();
        // Locked genetics shows buycolor and starts LicensesActivity, and so does the
        // consanguinity buy button.
        assertEquals(app.getString(R.string.buycolor), ShadowToast.getTextOfLatestToast());
        assertEquals(LicensesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.eggs_buy_consanguinity).performClick();
        assertEquals(LicensesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PremiumState.lipochromeUnlocked = true;
        // With the lipochrome licence, the same button starts the genetics screen with both picked
        // parents.
        activity.findViewById(R.id.eggs_genetic).performClick();
        Intent genetic = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneticActivity.class.getName(), genetic.getComponent().getClassName());
        assertEquals(father, genetic.getParcelableExtra("Father"));
        assertEquals(mother, genetic.getParcelableExtra("Mother"));

        // Half-siblings: one common ancestor a step above each, 0.5^3.
        PremiumState.consanguinityUnlocked = true;
        // The mother is picked again so the figure is worked out now that the licence is on, and
        // the buy button is then hidden.
        pick(activity, R.id.eggs_mother, 2, mother);
        assertEquals(app.getString(R.string.eggs_inbreeding, "12.50%"),
                ((TextView) activity.findViewById(R.id.eggs_inbreeding)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.eggs_buy_consanguinity).getVisibility());

        activity.findViewById(R.id.eggs_felch_chart).performClick();
        // The Felch chart opens as an asset image in the "File" extra; the guide opens as an html
        // page in the intent data.
        assertEquals("file:///android_asset/img/felch.png", shadowOf(activity).getNextStartedActivity().getStringExtra("File"));
        activity.findViewById(R.id.eggs_felch_guide).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/felch.html"));
    }
}
