/*
 * Robolectric tests of the canary list screen, along with static helpers the edit screen tests
 * reuse: saved stores a canary and reads it back, list opens the screen with an intent and idles,
 * rows joins the adapter items separated by ';', and touch sends a raw down and up pair. Intent
 * extras choose what the list holds, such as "Status", "Gender" with "Picklist", and "Offspring".
 * setUp resets the list display preferences and the basic licence, because the tests change these
 * static values.
 */
package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.feather.FeatherOffspring;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.PremiumState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CanariesActivityTest {

    /** A stored canary of ring code AB; father and mother are -1 or ids. */
    static Canary saved(int number, int year, int sex, int breed, long father, long mother) {
        Canary canary = new Canary();
        canary.number = number;
        canary.year = year;
        canary.ringCode = "AB";
        canary.sex = sex;
        canary.breed = breed;
        canary.fatherId = father;
        canary.motherId = mother;
        // The cage is derived from the number, so canary 1 sits in cage C1, as the row checks
        // expect.
        canary.cage = "C" + number;
        // The canary is read back by the id save() returns, so the caller gets the fields as
        // stored, canaryId included.
        return CanaryRepository.findCanary(canary.save());
    }

    static void idle() {
        // Twenty rounds of idling with 10 ms pauses give background loading time to post its
        // results to the main looper; an interrupt ends the wait early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void touch(View view) {
        // A down and up pair at (1, 1) reaches touch listeners, which performClick would not call.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static CanariesActivity list(Intent intent) {
        CanariesActivity activity = Robolectric.buildActivity(CanariesActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static String rows(Activity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        StringBuilder rows = new StringBuilder();
        // Each row is the item's toString, for example "3 - 2025", followed by ';'.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.append(list.getAdapter().getItem(i)).append(';');
        return rows.toString();
    }

    @Before
    public void setUp() {
        // -1 is the value the list is expected to hold again after it restores its scroll
        // position.
        AppPreferences.selectedItem = -1;
        AppPreferences.listDescription = "C";
        AppPreferences.showRingColor = true;
        AppPreferences.colorFullRow = false;
        PremiumState.basicUnlocked = false;
    }

    @Test
    public void aviaryRowsShowTheirColumnsAndSearchFindsByRingCode() {
        Canary male = saved(1, 2024, 1, 2, -1, -1);
        male.lipoPhenotype = 1;
        male.featherPhenotype = 2;
        male.save();
        Canary gone = saved(2, 2024, 2, 2, -1, -1);
        // Canary 2 gets a deceased value and its own ring code, XY, so it can be told apart in the
        // status list and the search.
        gone.deceased = 12;
        gone.ringCode = "XY";
        gone.save();
        saved(3, 2025, 2, 2, -1, -1);
        AppPreferences.listDescription = "CP";

        CanariesActivity aviary = list(new Intent().putExtra("Status", 1));
        // The status 1 list leaves out canary 2 and shows the 2025 canary before the 2024 one.
        assertEquals("3 - 2025;1 - 2024;", rows(aviary));
        ListView listView = aviary.findViewById(android.R.id.list);
        // Row 1 of this list is canary 1, whose genetic column joins the two names with " - ".
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals(PhenotypeTable.getPhenotypeName(aviary, 1, 0) + " - "
                + FeatherOffspring.getFeatherGenotypeName(aviary, 2, 0), ((TextView) row.findViewById(R.id.genetic)).getText());
        assertEquals("AB", ((TextView) row.findViewById(R.id.stam)).getText());
        assertEquals("C1", ((TextView) row.findViewById(R.id.deceased_cage)).getText());

        CanariesActivity all = list(new Intent());
        row = ((ListView) all.findViewById(android.R.id.list)).getAdapter().getView(2, null, listView);
        // In the unfiltered list, this row's cage column holds the out string in place of a cage.
        assertEquals(all.getString(R.string.out), ((TextView) row.findViewById(R.id.deceased_cage)).getText());
        ((SearchView) all.findViewById(R.id.search_view)).setQuery("XY", false);
        idle();
        assertEquals("2 - 2024;", rows(all));
    }

    @Test
    public void picklistReturnsTheTappedMale() {
        Canary male = saved(1, 2024, 1, 2, -1, -1);
        saved(2, 2024, 2, 2, -1, -1);
        CanariesActivity pick = list(new Intent().putExtra("Gender", 1).putExtra("Picklist", true));
        assertEquals("1 - 2024;", rows(pick));
        ListView listView = pick.findViewById(android.R.id.list);
        // A click at position 0 with no view is enough for the picklist to choose the first row.
        listView.performItemClick(null, 0, 0);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The screen returns the chosen canary as a parcelable extra and finishes with RESULT_OK.
        Canary picked = shadowOf(pick).getResultIntent().getParcelableExtra("Canary");
        assertEquals(male.canaryId, picked.canaryId);
    }

    @Test
    public void tapOpensTheDataSheetAndTheListComesBackToIt() {
        // Thirty canaries give the list enough rows for position 10 to be a scroll position worth
        // restoring.
        for (int i = 1; i <= 30; i++) saved(i, 2024, 1, 2, -1, -1);
        CanariesActivity canaries = list(new Intent());
        ListView listView = canaries.findViewById(android.R.id.list);
        listView.performItemClick(null, 10, 10);
        Intent sheet = shadowOf(canaries).getNextStartedActivity();
        assertEquals(CanaryViewActivity.class.getName(), sheet.getComponent().getClassName());
        // Position 10 holds canary number 11, and its data sheet receives it as a parcelable
        // extra.
        assertEquals(11, ((Canary) sheet.getParcelableExtra("Canary")).number);

        CanariesActivity again = list(new Intent());
        // A fresh list opens at the row tapped before, and selectedItem is back at -1 afterwards.
        assertEquals(10, ((ListView) again.findViewById(android.R.id.list)).getFirstVisiblePosition());
        assertEquals(-1, AppPreferences.selectedItem);
    }

    @Test
    public void offspringListsTheChildrenWithoutSearchOrAdd() {
        Canary father = saved(1, 2024, 1, 2, -1, -1);
        Canary mother = saved(2, 2024, 2, 2, -1, -1);
        saved(3, 2025, 0, 2, father.canaryId, mother.canaryId);
        // Canary 4 shares only the mother, so the father's offspring list leaves it out.
        saved(4, 2025, 0, 2, -1, mother.canaryId);
        CanariesActivity offspring = list(new Intent().putExtra("Offspring", father.canaryId));
        assertEquals("3 - 2025;", rows(offspring));
        assertEquals(View.GONE, offspring.findViewById(R.id.search_view).getVisibility());
        RoboMenu menu = new RoboMenu(offspring);
        // The options menu is built by hand in a RoboMenu so that the add item's visibility can be
        // read.
        offspring.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_add).isVisible());
    }

    @Test
    public void filterChoiceNarrowsTheListAndCancelKeepsIt() {
        saved(1, 2024, 1, 2, -1, -1);
        saved(2, 2024, 2, 4, -1, -1);
        saved(3, 2024, 2, 2, -1, -1);
        CanariesActivity canaries = list(new Intent().putExtra("Status", 1));
        shadowOf(canaries).clickMenuItem(R.id.action_filter);
        ShadowActivity.IntentForResult filter = shadowOf(canaries).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        // The filter screen is started for a result and given the current status.
        assertEquals(1, filter.intent.getIntExtra("Status", 0));

        // The filter answers with status, gender, breed and an empty phenotype; after idling, only
        // canary 3 is left.
        shadowOf(canaries).receiveResult(filter.intent, Activity.RESULT_OK, new Intent()
                .putExtra("Status", 1).putExtra("Gender", 2).putExtra("Breed", 1).putExtra("Phenotype", ""));
        idle();
        assertEquals("3 - 2024;", rows(canaries));
        // A cancelled result keeps the filtered list as it was.
        shadowOf(canaries).receiveResult(filter.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("3 - 2024;", rows(canaries));
    }
}
