package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.PremiumState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * One day in milliseconds, used to place the install time relative to the start time.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() {
        PremiumState.resetLicenses();
        // With needsRefresh false the about text shows the days left; the first test sets it true
        // to get the expired wording instead.
        PremiumState.needsRefresh = false;
        AppPreferences.skipBetaUpdate = false;
        AppPreferences.startTime = System.currentTimeMillis();
        // Install twelve days before start; with this gap the about text is expected to read 18
        // days left.
        AppPreferences.installTime = AppPreferences.startTime - 12 * DAY;
    }

    private static AboutActivity open() {
        // setup() takes the screen through create, start and resume, so its views exist and hold
        // their text before any lookup.
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutTextTellsTheTrialDaysLeftOrThatItExpired() {
        AboutActivity activity = open();
        assertTrue(text(activity, R.id.about).contains("\nTrial: 18 days left\n"));
        assertEquals(String.format("© %d the developer. All rights reserved.", Calendar.getInstance().get(Calendar.YEAR)),
                text(activity, R.id.copyright));

        // A second screen is opened after setting the flag, because the expired wording is checked
        // on a screen built with the flag already set.
        PremiumState.needsRefresh = true;
        assertTrue(text(open(), R.id.about).contains("\n(trial expired)\n"));
    }

    @Test
    public void countryTabsShowTheirSectionsAndEntriesOpenTheirAddressOrTellInAToast() {
        AboutActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spain1).getVisibility());
        // At first the Spain sections are visible and the Tunisia sections are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tunisia1).getVisibility());

        activity.findViewById(R.id.tunisia).performClick();
        for (int id : new int[]{R.id.tunisia1, R.id.tunisia2, R.id.tunisia3}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.spain1, R.id.spain4, R.id.italy1, R.id.uruguay1}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // The chosen tab gets a LightBlue ColorDrawable background, while the tab it replaced has
        // no background at all.
        assertEquals(activity.getResources().getColor(R.color.LightBlue),
                ((ColorDrawable) activity.findViewById(R.id.tunisia).getBackground()).getColor());
        assertNull(activity.findViewById(R.id.spain).getBackground());

        activity.findViewById(R.id.ago).performClick();
        // getNextStartedActivity returns the intent the click started, here a VIEW intent for the
        // entry's web address.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.ago.example/", link.getDataString());

        activity.findViewById(R.id.cantabria).performClick();
        // This entry starts no activity and shows its own string resource as a toast instead.
        assertEquals(activity.getString(R.string.cantabria), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sevenQuickTapsListThePicturesNoCanaryUses() throws Exception {
        AboutActivity activity = open();
        File pictures = activity.getDir("pictures", Context.MODE_PRIVATE);
        File used = new File(pictures, "used.jpg");
        // The non-short-circuit & makes both files get created even when the first createNewFile
        // returns false.
        assertTrue(used.createNewFile() & new File(pictures, "lost.jpg").createNewFile());
        Canary canary = new Canary();
        canary.number = 1;
        // The canary references used.jpg, so lost.jpg is the only picture in the folder that no
        // canary uses.
        canary.photoPath = used.getCanonicalPath();
        canary.save();

        View about = activity.findViewById(R.id.about);
        // After three taps the version line reads "1.0 [2]".
        for (int i = 0; i < 3; i++) about.performClick();
        assertEquals("1.0 [2]", text(activity, R.id.version));
        // Five more taps, eight in all, replace the version line with the unused file names, each
        // followed by a newline.
        for (int i = 0; i < 5; i++) about.performClick();
        assertEquals("lost.jpg\n", text(activity, R.id.version));
    }
}
