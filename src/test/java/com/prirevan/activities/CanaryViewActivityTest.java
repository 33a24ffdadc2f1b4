/*
 * Drives the single-canary screen under Robolectric. Each test stores canaries through the shared
 * saved helper, opens the screen with open, and reads views back through text or by their
 * visibility. Clicks, menu items and dialog answers stand in for the user. The shadow activity
 * reports the intent each action starts, so navigation is checked by its target class and extras
 * without running the target. Effects on stored data are checked by reading canaries back from
 * CanaryRepository after the action.
 */
package com.prirevan.activities;

import static com.prirevan.activities.CanariesActivityTest.idle;
import static com.prirevan.activities.CanariesActivityTest.saved;
import static com.prirevan.activities.CanaryEditActivityTest.open;
import static com.prirevan.activities.CanaryEditActivityTest.text;
import static com.prirevan.activities.CanaryEditActivityTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CanaryViewActivityTest {

    @Test
    public void dataSheetShowsTheParentsAsPickedAndTheOffspring() {
        // The last two arguments are the parent ids; -1 leaves a parent unset, while the chick
        // below passes the real ids of both parents.
        Canary father = saved(1, 2024, 1, 2, -1, -1);
        Canary mother = saved(2, 2024, 2, 2, -1, -1);
        Canary chick = saved(3, 2025, 1, 2, father.canaryId, mother.canaryId);
        chick.notes = "Bold";
        chick.save();
        CanaryViewActivity sheet = open(CanaryViewActivity.class, chick);
        View page = sheet.getWindow().getDecorView();
        // The title and each parent label join number and year with " - ", so the chick saved as 3
        // and 2025 reads "3 - 2025".
        assertEquals("3 - 2025", sheet.getTitle());
        assertEquals("1 - 2024", text(page, R.id.father));
        assertEquals("2 - 2024", text(page, R.id.mother));
        assertEquals("C3", text(page, R.id.cage));
        assertEquals("Bold", text(page, R.id.notes));
        // The chick has no children of its own, so its count is "0", and no decease row is shown.
        assertEquals("0", text(page, R.id.children));
        assertEquals(View.GONE, page.findViewById(R.id.decease).getVisibility());

        // The father is read back from the repository rather than reused, and his sheet counts the
        // one chick that names him.
        CanaryViewActivity parent = open(CanaryViewActivity.class, CanaryRepository.findCanary(father.canaryId));
        assertEquals("1", text(parent.getWindow().getDecorView(), R.id.children));
        // Tapping the count starts the canary list with the father's id under "Offspring", checked
        // from the recorded intent instead of running the list.
        parent.findViewById(R.id.children).performClick();
        Intent offspring = shadowOf(parent).getNextStartedActivity();
        assertEquals(CanariesActivity.class.getName(), offspring.getComponent().getClassName());
        assertEquals(father.canaryId, offspring.getLongExtra("Offspring", -1));
    }

    @Test
    public void pedigreeShowsTheAncestorsOnTheirSidesAndOpensThem() {
        // Three generations share one grandmother: she is the father's mother and, with the
        // mother's father left at -1, the mother's only known parent.
        Canary grandfather = saved(1, 2023, 1, 2, -1, -1);
        Canary grandmother = saved(2, 2023, 2, 2, -1, -1);
        Canary father = saved(3, 2024, 1, 2, grandfather.canaryId, grandmother.canaryId);
        Canary mother = saved(4, 2024, 2, 2, -1, grandmother.canaryId);
        Canary chick = saved(5, 2025, 2, 2, father.canaryId, mother.canaryId);
        CanaryViewActivity sheet = open(CanaryViewActivity.class, chick);
        // The genealogy button moves the pager to the page at index 2.
        sheet.findViewById(R.id.genealogy_button).performClick();
        ViewPager pager = sheet.findViewById(R.id.canaries_pager);
        assertEquals(2, pager.getCurrentItem());

        View tree = sheet.getWindow().getDecorView();
        // textView13 and 14 hold the parents, 9 and 10 the father's parents, and 11 and 12 the
        // mother's; the missing maternal grandfather leaves 11 invisible.
        assertEquals(father.getKey(), text(tree, R.id.textView13));
        assertEquals(mother.getKey(), text(tree, R.id.textView14));
        assertEquals(grandfather.getKey(), text(tree, R.id.textView9));
        assertEquals(grandmother.getKey(), text(tree, R.id.textView10));
        assertEquals(View.INVISIBLE, tree.findViewById(R.id.textView11).getVisibility());
        assertEquals(grandmother.getKey(), text(tree, R.id.textView12));

        // A tapped ancestor opens another view screen for that canary, passed as the parcelable
        // "Canary" extra.
        tree.findViewById(R.id.textView9).performClick();
        Intent ancestor = shadowOf(sheet).getNextStartedActivity();
        assertEquals(CanaryViewActivity.class.getName(), ancestor.getComponent().getClassName());
        assertEquals(grandfather.canaryId, ((Canary) ancestor.getParcelableExtra("Canary")).canaryId);
    }

    @Test
    @Config(qualifiers = "w1024dp")
    public void pagesFollowTheBreedAndTheScreenWidth() {
        // The two canaries differ in number and in the fourth argument; 0 there gives five pages
        // and 3 gives three.
        ViewPager pager = open(CanaryViewActivity.class, saved(1, 2024, 1, 0, -1, -1)).findViewById(R.id.canaries_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0.33f, pager.getAdapter().getPageWidth(0), 0.001f);
        pager = open(CanaryViewActivity.class, saved(2, 2024, 1, 3, -1, -1)).findViewById(R.id.canaries_pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void photoOpensFullScreen() throws Exception {
        Canary canary = saved(1, 2024, 1, 2, -1, -1);
        // A real 20x20 PNG is written to a temporary file so that photoPath points at an image
        // file that exists.
        File png = File.createTempFile("bird", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        canary.photoPath = png.getPath();
        CanaryViewActivity sheet = open(CanaryViewActivity.class, canary);
        sheet.findViewById(R.id.picture).performClick();
        Intent full = shadowOf(sheet).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("file://" + png.getPath(), full.getStringExtra("File"));
    }

    @Test
    public void editReloadsTheSheet() {
        Canary canary = saved(1, 2024, 1, 2, -1, -1);
        CanaryViewActivity sheet = open(CanaryViewActivity.class, canary);
        // Edit is launched for a result; the test then plays the editor's part by changing the
        // number, saving, and returning the canary with RESULT_OK.
        shadowOf(sheet).clickMenuItem(R.id.action_edit);
        ShadowActivity.IntentForResult edit = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(CanaryEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        canary.number = 8;
        canary.save();
        shadowOf(sheet).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("Canary", canary));
        idle();
        // Both the title and the ringyear view move to the new number, "8 - 2024".
        assertEquals("8 - 2024", sheet.getTitle());
        assertEquals("8 - 2024", text(sheet.getWindow().getDecorView(), R.id.ringyear));
    }

    @Test
    public void deleteIsRefusedWhileTheCanaryHasOffspring() {
        Canary father = saved(1, 2024, 1, 2, -1, -1);
        Canary chick = saved(3, 2025, 1, 2, father.canaryId, -1);
        CanaryViewActivity parent = open(CanaryViewActivity.class, CanaryRepository.findCanary(father.canaryId));
        // The father still has a chick, so delete shows error_hasoffspring and the record stays.
        shadowOf(parent).clickMenuItem(R.id.action_delete);
        assertEquals(parent.getString(R.string.error_hasoffspring), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNotNull(CanaryRepository.findCanary(father.canaryId));

        // The chick has no offspring, so delete asks confirm_delete first; yes accepts, the sheet
        // finishes and the chick is removed.
        CanaryViewActivity sheet = open(CanaryViewActivity.class, chick);
        shadowOf(sheet).clickMenuItem(R.id.action_delete);
        assertEquals(sheet.getString(R.string.confirm_delete), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        yes();
        assertTrue(sheet.isFinishing());
        assertNull(CanaryRepository.findCanary(chick.canaryId));
        // Once the chick is deleted, the father no longer reports any children.
        assertFalse(CanaryRepository.findCanary(father.canaryId).hasChildren());
    }
}
