/*
 * Covers the two list option screens. The filter screen takes status, gender, breed and phenotype
 * as extras, fills its phenotype spinner from stored canaries, and hands the same extras back on
 * accept. The sort screen rearranges shown fields by drag and drop and writes their order to
 * AppPreferences.listDescription. Cancel on either screen returns RESULT_CANCELED.
 */
package com.prirevan.activities;

import static com.prirevan.activities.CanariesActivityTest.idle;
import static com.prirevan.activities.CanariesActivityTest.saved;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.Adapter;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.global.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class FilterSortActivityTest {

    @Test
    public void filterOffersTheBreedsPhenotypesAndReturnsTheChoice() {
        // Three canaries share every argument but the number and get lipoPhenotype 1 to 3; a
        // fourth differs in its third and fourth arguments.
        for (int color = 1; color <= 3; color++) {
            Canary canary = saved(color, 2024, 2, 2, -1, -1);
            canary.lipoPhenotype = color;
            canary.save();
        }
        saved(9, 2024, 1, 4, -1, -1);
        Activity context = Robolectric.setupActivity(Activity.class);
        // PhenotypeTable supplies the name sent as the preselected "Phenotype" extra, which the
        // spinner must then show as selected.
        String second = PhenotypeTable.getPhenotypeName(context, 2, 0);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, new Intent()
                .putExtra("Status", 1).putExtra("Gender", 2).putExtra("Breed", 1).putExtra("Phenotype", second))
                .setup().get();
        idle();
        Adapter phenotypes = filter.phenotypeSpinner.getAdapter();
        // The spinner offers four entries for the three stored phenotypes.
        assertEquals(4, phenotypes.getCount());
        assertEquals(second, filter.phenotypeSpinner.getSelectedItem());

        filter.findViewById(R.id.button_accept).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals(1, result.getIntExtra("Status", 0));
        assertEquals(2, result.getIntExtra("Gender", 0));
        assertEquals(1, result.getIntExtra("Breed", 0));
        assertEquals(second, result.getStringExtra("Phenotype"));

        // A filter opened with no extras and then cancelled returns RESULT_CANCELED.
        FilterActivity cancelled = Robolectric.setupActivity(FilterActivity.class);
        cancelled.findViewById(R.id.button_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void sortSavesTheShownFieldsInTheirOrder() {
        // A one-letter description gives a shown container with a single child.
        AppPreferences.listDescription = "C";
        SortActivity sort = Robolectric.setupActivity(SortActivity.class);
        assertEquals(1, sort.showContainer.getChildCount());
        // The view with id 3 is dragged in: a drag-started event, then a drop carrying it as local
        // state, after which accept saves "CE".
        View eyes = sort.findViewById(3);
        sort.showContainer.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        sort.showContainer.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(eyes).build());
        sort.findViewById(R.id.button_accept).performClick();
        assertEquals("CE", AppPreferences.listDescription);
        assertEquals(Activity.RESULT_OK, shadowOf(sort).getResultCode());

        SortActivity cancelled = Robolectric.setupActivity(SortActivity.class);
        cancelled.findViewById(R.id.button_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // Cancelling leaves the saved order as it was.
        assertEquals("CE", AppPreferences.listDescription);
    }
}
