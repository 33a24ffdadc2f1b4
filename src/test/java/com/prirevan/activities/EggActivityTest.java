/*
 * Exercises the single-clutch screen. setUp resets the shared settings, stores two parents, and
 * inserts one clutch with 4 laid, 3 fertilized and 2 born. open then starts the screen with that
 * clutch as the "Egg" extra. Fields are typed straight into their views and menu items are clicked
 * through the shadow activity. press answers the latest dialog and idles the main looper so its
 * work has run before anything is checked. Saving, ringing and deleting are verified by reading
 * the clutch or canaries back from the repository.
 */
package com.prirevan.activities;

import static com.prirevan.activities.LayActivityTest.canary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.Egg;
import com.prirevan.licenses.PremiumState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EggActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Canary father, mother;
    private Egg egg;

    @Before
    public void setUp() {
        // Settings and licence flags are static, so they are reset before every test; the genetics
        // test below sets a licence flag that would otherwise carry over.
        LayActivityTest.resetSettings();
        father = canary(1, 1, 2, null, null);
        mother = canary(2, 2, 2, null, null);
        egg = new Egg();
        egg.date = 1700000000000L;
        egg.cage = "C7";
        egg.fatherId = father.canaryId;
        egg.motherId = mother.canaryId;
        egg.laid = 4;
        egg.fertilized = 3;
        egg.born = 2;
        egg.insert();
    }

    private EggActivity open() {
        return Robolectric.buildActivity(EggActivity.class,
                new Intent(app, EggActivity.class).putExtra("Egg", egg)).setup().get();
    }

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Presses the ringed count, accepts ringing, and gives the ring number. */
    private void ring(EggActivity activity, String number) {
        // The touch uses the current uptime as both down time and event time; the first positive
        // press accepts ringing and the second submits the number typed into the dialog's
        // EditText.
        long now = SystemClock.uptimeMillis();
        activity.ringedField.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        press(AlertDialog.BUTTON_POSITIVE);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(number);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs what the button click queued, so any dialog or save it
        // triggers is in place before the next step looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countsCageAndNotesAreSaved() {
        EggActivity activity = open();
        // Born 5 is above the 4 fertilized and the 4 laid, so saving shows eggs_counts_wrong and
        // the screen stays open.
        type(activity, R.id.eggs_fertilized, "4");
        type(activity, R.id.eggs_born, "5");
        shadowOf(activity).clickMenuItem(R.id.eggs_action_save);
        assertEquals(app.getString(R.string.eggs_counts_wrong), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(activity.isFinishing());

        // With born back at 3 the counts pass, and the cage and notes typed here are stored with
        // them.
        type(activity, R.id.eggs_born, "3");
        type(activity, R.id.eggs_cage, "C9");
        type(activity, R.id.eggs_notes, "Late");
        shadowOf(activity).clickMenuItem(R.id.eggs_action_save);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Egg stored = CanaryRepository.findEgg(egg.eggId);
        assertEquals(4, stored.fertilized);
        assertEquals(3, stored.born);
        assertEquals("C9", stored.cage);
        assertEquals("Late", stored.notes);
    }

    @Test
    public void ringedChicksBecomeCanariesAndTheClutchGoes() {
        EggActivity activity = open();
        // Each ring raises the ringed count both on screen and in storage; the first takes it from
        // 0 to 1.
        ring(activity, "11");
        assertEquals("1", activity.ringedField.getText().toString());
        assertEquals(1, CanaryRepository.findEgg(egg.eggId).ringed);
        // setUp gave 2 born, so the second ring uses up the clutch: the screen finishes and the
        // clutch record is deleted.
        ring(activity, "12");

        assertTrue(activity.isFinishing());
        assertNull(CanaryRepository.findEgg(egg.eggId));
        // Both chicks inherit the clutch's parents and cage; each birthday is after the lay date
        // and within 19 days of it, at 86400000 ms per day.
        List chicks = CanaryRepository.findCanaries(0, 3, 0);
        assertEquals(2, chicks.size());
        for (Object o : chicks) {
            Canary chick = (Canary) o;
            assertEquals(father.canaryId, chick.getFather().canaryId);
            assertEquals(mother.canaryId, chick.getMother().canaryId);
            assertEquals("C7", chick.cage);
            assertEquals(egg.date, chick.birthday, 19 * 86400000L);
            assertTrue(chick.birthday > egg.date);
        }
    }

    @Test
    public void aRingThatExistsIsRefused() {
        // Ring 11 is stored before the screen opens, so ringing 11 again must fail.
        canary(11, 1, 2, null, null);
        EggActivity activity = open();
        ring(activity, "11");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The error names the ring as number-year using the father's year; the store still holds
        // just three canaries (both parents and ring 11), and the ringed count stays "0".
        assertEquals(app.getString(R.string.error_exist, "11-" + father.year), shadowOf(error).getMessage());
        assertEquals(3, CanaryRepository.findCanaries(0, 0, 0).size());
        assertEquals("0", activity.ringedField.getText().toString());
    }

    @Test
    public void deleteAsksFirstAndGeneticsNeedsItsLicence() {
        EggActivity activity = open();
        // Without the lipochrome licence, genetics only shows the buycolor toast; once unlocked,
        // it starts the genetics screen with the stored father.
        activity.findViewById(R.id.eggs_genetic).performClick();
        assertEquals(app.getString(R.string.buycolor), ShadowToast.getTextOfLatestToast());
        PremiumState.lipochromeUnlocked = true;
        activity.findViewById(R.id.eggs_genetic).performClick();
        Intent genetic = shadowOf(activity).getNextStartedActivity();
        assertEquals(father, genetic.getParcelableExtra("Father"));

        shadowOf(activity).clickMenuItem(R.id.eggs_action_delete);
        // The negative button leaves the clutch in place; only the positive answer deletes it and
        // closes the screen.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, CanaryRepository.getEggs().size());
        shadowOf(activity).clickMenuItem(R.id.eggs_action_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(CanaryRepository.getEggs().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
