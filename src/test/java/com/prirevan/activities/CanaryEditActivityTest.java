/*
 * Robolectric tests of the canary edit screen and, where the two must agree, the canary view
 * screen, reusing the list test helpers. A canary reaches a screen only after a Parcel round trip
 * in delivered, matching what an intent carries, and open builds the screen around that copy and
 * idles. factor finds a genetic factor row by its header text, rows counts factor fragments by
 * their "header" argument, pick touches a view and chooses an item in the dialog it opens, and yes
 * confirms the latest dialog. The tests cover saving and cancelling, refusing a duplicate ring,
 * picking parents, adding and deleting a photo, pages that change with the breed, the licence gate
 * on the colour page, genetics shown the same on every screen, and recreation.
 */
package com.prirevan.activities;

import static com.prirevan.activities.CanariesActivityTest.idle;
import static com.prirevan.activities.CanariesActivityTest.list;
import static com.prirevan.activities.CanariesActivityTest.saved;
import static com.prirevan.activities.CanariesActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.genetics2.ColorLookup;
import com.prirevan.entities.mutation.OffspringPredictor;
import com.prirevan.licenses.PremiumState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CanaryEditActivityTest {

    /** The canary as another screen receives it: a copy made through a Parcel. */
    static Canary delivered(Canary canary) {
        Parcel parcel = Parcel.obtain();
        // Writing at offset 0 and then rewinding to position 0 is needed; without the rewind
        // createFromParcel would start reading at the end of the data.
        canary.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Canary copy = (Canary) Canary.CREATOR.createFromParcel(parcel);
        // The parcel goes back to its pool only after the copy is built, since the copy no longer
        // reads from it.
        parcel.recycle();
        return copy;
    }

    static <T extends FragmentActivity> T open(Class<T> screen, Canary canary) {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("Canary", delivered(canary))).setup().get();
        idle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The genetic factor row headed by the given trait. */
    static View factor(FragmentActivity activity, int header) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The fragment list can hold null entries, and fragments with no view have no row to
            // search, so both are skipped.
            View view = fragment == null ? null : fragment.getView();
            if (view != null && view.findViewById(R.id.factor_header) != null
                    && text(view, R.id.factor_header).equals(activity.getString(header))) return view;
        }
        // Null when no row carries that header, as on the colour page without the licence.
        return null;
    }

    /** How many genetic factor rows the screen keeps for the trait, shown or not. */
    static int rows(FragmentActivity activity, int header) {
        int rows = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Bundle arguments = fragment == null ? null : fragment.getArguments();
            // Matching on arguments lets a duplicate fragment left behind by recreation push the
            // count above 1.
            if (arguments != null && activity.getString(header).equals(arguments.getString("header"))) rows++;
        }
        return rows;
    }

    static void pick(View view, int item) {
        touch(view);
        // The touch opens a choice dialog, which is then the latest alert dialog, and the item is
        // clicked there.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the press lets the confirmed action finish before the next assert.
        idle();
    }

    static void save(CanaryEditActivity edit) {
        // Saving goes through the menu item; on success the screen sets RESULT_OK with the saved
        // canary.
        shadowOf(edit).clickMenuItem(R.id.action_save);
    }

    @Before
    public void setUp() {
        PremiumState.basicUnlocked = false;
    }

    @Test
    public void newCanaryIsSavedWithItsFieldsAndIdOrCancelledUnsaved() {
        CanaryEditActivity edit = open(CanaryEditActivity.class, new Canary());
        // For a new canary, confirming the first dialog is followed by a request for the camera
        // permission.
        yes();
        assertEquals(Manifest.permission.CAMERA, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        ((TextView) edit.findViewById(R.id.ring_value)).setText("12");
        ((TextView) edit.findViewById(R.id.year_value)).setText("2024");
        ((TextView) edit.findViewById(R.id.breeder_value)).setText("ZZ");
        ((TextView) edit.findViewById(R.id.cage_value)).setText("C4");
        ((TextView) edit.findViewById(R.id.notes_value)).setText("Calm");
        // The chosen item index is what gets stored: gender item 2 becomes sex 2, and item 12
        // becomes deceased 12.
        pick(edit.findViewById(R.id.gender_select), 2);
        pick(edit.findViewById(R.id.decease_value), 12);
        save(edit);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Canary returned = shadowOf(edit).getResultIntent().getParcelableExtra("Canary");
        Canary stored = CanaryRepository.findCanary(returned.canaryId);
        // toString gives "number - year", here "12 - 2024".
        assertEquals("12 - 2024", stored.toString());
        assertEquals("ZZ", stored.ringCode);
        assertEquals("C4", stored.cage);
        assertEquals("Calm", stored.notes);
        assertEquals(2, stored.sex);
        assertEquals(12, stored.deceased);

        CanaryEditActivity cancelled = open(CanaryEditActivity.class, stored);
        ((TextView) cancelled.findViewById(R.id.ring_value)).setText("13");
        // Going back after an edit returns RESULT_CANCELED and leaves the stored number at 12.
        cancelled.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertEquals(12, CanaryRepository.findCanary(stored.canaryId).number);
    }

    @Test
    public void aRingYearAndCodeThatExistAreRefused() {
        saved(1, 2024, 1, 2, -1, -1);
        Canary other = saved(2, 2024, 1, 2, -1, -1);
        CanaryEditActivity edit = open(CanaryEditActivity.class, other);
        // The breeder field suggests ring codes already stored, here AB.
        assertEquals("AB", ((AutoCompleteTextView) edit.findViewById(R.id.breeder_value)).getAdapter().getItem(0));
        ((TextView) edit.findViewById(R.id.ring_value)).setText("1");
        save(edit);
        assertFalse(edit.isFinishing());
        // Ring 1, year 2024 and code AB already exist, so saving shows the error as "1-2024 (AB)"
        // and the screen stays open.
        assertEquals(edit.getString(R.string.error_exist, "1-2024 (AB)"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The refused save leaves the stored canary at number 2.
        assertEquals(2, CanaryRepository.findCanary(other.canaryId).number);
    }

    @Test
    public void parentsComeFromThePicklistUnlessTheCanaryHasOffspring() {
        Canary father = saved(1, 2024, 1, 2, -1, -1);
        Canary chick = saved(3, 2025, 0, 2, -1, -1);
        CanaryEditActivity edit = open(CanaryEditActivity.class, chick);
        // Touching the male field opens the list as a picklist limited to Gender 1.
        touch(edit.findViewById(R.id.male_select));
        ShadowActivity.IntentForResult picklist = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CanariesActivity.class.getName(), picklist.intent.getComponent().getClassName());
        assertEquals(1, picklist.intent.getIntExtra("Gender", 0));
        assertTrue(picklist.intent.getBooleanExtra("Picklist", false));
        // The picklist answer carries a parcelled copy of the father, which fills the father
        // field.
        shadowOf(edit).receiveResult(picklist.intent, Activity.RESULT_OK, new Intent().putExtra("Canary", delivered(father)));
        assertEquals("1 - 2024", text(edit.getWindow().getDecorView(), R.id.father_value));
        save(edit);
        assertEquals(father.canaryId, CanaryRepository.findCanary(chick.canaryId).fatherId);

        CanaryEditActivity parent = open(CanaryEditActivity.class, CanaryRepository.findCanary(father.canaryId));
        touch(parent.findViewById(R.id.female_select));
        // The father now has a chick, so touching a parent field opens an error dialog and no
        // picklist is started.
        assertNull(shadowOf(parent).getNextStartedActivityForResult());
        assertEquals(parent.getString(R.string.error_hasoffspring), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Native graphics mode makes Bitmap.compress write real PNG data for the gallery answer.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoComesFromTheGalleryAndCanBeDeleted() throws Exception {
        // A throwaway activity provides a cache directory to hold the source image.
        File png = new File(Robolectric.setupActivity(Activity.class).getCacheDir(), "bird.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        CanaryEditActivity edit = open(CanaryEditActivity.class, new Canary());
        touch(edit.findViewById(R.id.picture_add));
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // a camera may answer with no data: nothing changes
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("", edit.canary.photoPath);
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picked image leaves photoPath set to an existing file and shows the delete control.
        File photo = new File(edit.canary.photoPath);
        assertTrue(photo.exists());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.picture_del).getVisibility());
        // a file that is no image keeps the photo there is
        File text = new File(png.getParentFile(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            // Five thousand zero bytes make a file that is not an image.
            out.write(new byte[5000]);
        }
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals(photo.getPath(), edit.canary.photoPath);
        assertTrue(photo.exists());

        touch(edit.findViewById(R.id.picture_del));
        yes();
        // Confirming the delete clears photoPath, removes the file and hides the delete control.
        assertEquals("", edit.canary.photoPath);
        assertFalse(photo.exists());
        assertEquals(View.GONE, edit.findViewById(R.id.picture_del).getVisibility());
    }

    @Test
    public void pagesFollowTheBreedAndTheColourPageNeedsTheLicence() {
        CanaryEditActivity edit = open(CanaryEditActivity.class, saved(1, 2024, 1, 0, -1, -1));
        ViewPager pager = edit.findViewById(R.id.canaries_pager);
        // Breed 0 gives four pages; after breed item 1 is picked there are two, the second titled
        // with the singing breed name.
        assertEquals(4, pager.getAdapter().getCount());
        ((TextView) edit.findViewById(R.id.ring_value)).setText("7");
        pick(edit.findViewById(R.id.breed_value), 1);
        idle();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(edit.getString(R.string.breed_singing), pager.getAdapter().getPageTitle(1));
        // The ring number typed before the breed change survives the page rebuild.
        assertEquals("7", text(edit.getWindow().getDecorView(), R.id.ring_value));

        pick(edit.findViewById(R.id.breed_value), 2);
        idle();
        View buy = edit.findViewById(R.id.buy_cloud);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // Without the licence the colour page shows the buy link and has no lipochrome row; the
        // link opens the licences screen.
        assertNull(factor(edit, R.string.lipochrome));
        buy.performClick();
        assertEquals(LicensesActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void geneticsSetOnTheColourPageShowTheSameEverywhere() {
        // With the basic licence on, the colour page builds its factor rows.
        PremiumState.basicUnlocked = true;
        Canary canary = saved(1, 2024, 1, 4, -1, -1);
        CanaryEditActivity edit = open(CanaryEditActivity.class, canary);
        pick(factor(edit, R.string.lipochrome).findViewById(R.id.factor_pheno_value), 1);
        pick(factor(edit, R.string.melanin).findViewById(R.id.factor_pheno_value), 2);
        pick(factor(edit, R.string.mutation).findViewById(R.id.factor_pheno_value), 1);
        pick(factor(edit, R.string.mutation).findViewById(R.id.factor_geno_value), 1);
        save(edit);
        canary = CanaryRepository.findCanary(canary.canaryId);

        // The expected names come from the same lookups with the indices picked above: melanin 1
        // and 2, mutation 1 and 1.
        String melanin = ColorLookup.getColorName(edit, 1, 2);
        String mutation = OffspringPredictor.describeMutation(edit, 1, 1);
        // Both the edit and the view screens are opened from the stored canary, so each one has to
        // read the saved genetics.
        FragmentActivity[] pages = {open(CanaryEditActivity.class, canary), open(CanaryViewActivity.class, canary)};
        for (FragmentActivity page : pages) {
            assertEquals(melanin, text(factor(page, R.string.melanin), R.id.factor_header_value));
            assertEquals(ColorLookup.getBaseColorName(page, 2), text(factor(page, R.string.melanin), R.id.factor_pheno_value));
            assertEquals(mutation, text(factor(page, R.string.mutation), R.id.factor_header_value));
            assertEquals(OffspringPredictor.getMutationName(page, 1), text(factor(page, R.string.mutation), R.id.factor_geno_value));
        }

        ListView listView = list(new Intent()).findViewById(android.R.id.list);
        // The list row shows the melanin and mutation names joined by a space.
        assertEquals(melanin + " " + mutation, text(listView.getAdapter().getView(0, null, listView), R.id.genetic));
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, new Intent().putExtra("Breed", 2)).setup().get();
        idle();
        // The filter screen for breed 2 offers the same text as its first phenotype choice.
        assertEquals(melanin + " " + mutation, filter.phenotypeSpinner.getAdapter().getItem(0));
    }

    @Test
    public void aTurnedScreenKeepsOneRowPerTraitWithItsValue() {
        PremiumState.basicUnlocked = true;
        Canary canary = saved(1, 2024, 1, 4, -1, -1);
        ActivityController<CanaryEditActivity> edit = Robolectric.buildActivity(CanaryEditActivity.class,
                new Intent().putExtra("Canary", delivered(canary))).setup();
        idle();
        pick(factor(edit.get(), R.string.lipochrome).findViewById(R.id.factor_pheno_value), 1);
        String picked = text(factor(edit.get(), R.string.lipochrome), R.id.factor_header_value);
        // recreate() tears the screen down and builds it again, as a rotation would.
        edit.recreate();
        idle();
        // After recreation there is still exactly one lipochrome row, and it keeps the value
        // picked before.
        assertEquals(1, rows(edit.get(), R.string.lipochrome));
        assertEquals(picked, text(factor(edit.get(), R.string.lipochrome), R.id.factor_header_value));

        ActivityController<CanaryViewActivity> view = Robolectric.buildActivity(CanaryViewActivity.class,
                new Intent().putExtra("Canary", delivered(canary))).setup();
        idle();
        view.recreate();
        idle();
        assertEquals(1, rows(view.get(), R.string.lipochrome));
        // The view screen, recreated in the same way, also keeps a single lipochrome row.
        assertNotNull(factor(view.get(), R.string.lipochrome));
    }
}
