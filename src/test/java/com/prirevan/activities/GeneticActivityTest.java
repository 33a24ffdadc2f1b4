/*
 * Checks the offspring genetics screen, opened with a father and a mother as parcelable extras.
 * The canary helper builds unsaved canaries with fixed lipochrome, melanin and mutation values, so
 * each pair differs only in breed and redbeak allele. The test reads the screen's group titles,
 * each made of a factor name, ": " and a summary.
 */
package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.prirevan.R;
import com.prirevan.entities.Canary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeneticActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private GeneticActivity open(Canary father, Canary mother) {
        return Robolectric.buildActivity(GeneticActivity.class, new Intent(app, GeneticActivity.class)
                .putExtra("Father", father).putExtra("Mother", mother)).setup().get();
    }

    private static Canary canary(int breed, int allele) {
        Canary canary = new Canary();
        canary.breed = breed;
        // Chained assignments give phenotype and genotype the same value for each factor.
        canary.lipoPhenotype = canary.lipoGenotype = 1;
        canary.melaPhenotype = canary.melaGenotype = 1; // melanin
        canary.mutationPhenotype = canary.mutationGenotype = 2; // mutation
        canary.redbeakPhenotype = canary.redbeakGenotype = allele; // redbeak, with its carrier allele
        return canary;
    }

    private String title(int factor, int summary) {
        return app.getString(factor) + ": " + app.getString(summary);
    }

    @Test
    public void aPairShowsTheGroupsOfItsBreedAndATappedLine() {
        // The pair differs only in the redbeak allele, 0 against 1, and the last group sums this
        // up as all carriers.
        GeneticActivity activity = open(canary(2, 0), canary(2, 1));
        assertEquals(6, activity.groups.size());
        assertEquals(title(R.string.lipochrome, R.string.lipo_all_pures), activity.groups.get(0));
        assertEquals(title(R.string.redbeak, R.string.redbeak_all_carriers), activity.groups.get(5));

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.eggs_offspring);
        // Position 1 is a line under the first group: the toast joins that group's title, " : "
        // and a 100% yellow line.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        assertEquals(activity.groups.get(0) + " : " + String.format(app.getString(R.string.lipo_yellow_perc), "100%"),
                ShadowToast.getTextOfLatestToast());

        // A second breed still yields six groups, now with a melanin result that is not unknown
        // and a mutation summary of nice match.
        activity = open(canary(4, 0), canary(4, 0));
        assertEquals(6, activity.groups.size());
        assertTrue(((String) activity.groups.get(1)).startsWith(app.getString(R.string.melanin) + ": "));
        assertEquals(title(R.string.mutation, R.string.mutation_nice_match), activity.groups.get(2));
        assertFalse(((String) activity.groups.get(1)).endsWith(app.getString(R.string.offspring_result_unknown)));
    }
}
