/*
 * Expand handler for the GeneticActivity offspring list that does nothing when a group opens.
 */
package com.prirevan.activities;

import android.widget.ExpandableListView;

class GeneticGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    // Инстанс класса GeneticActivity
    final GeneticActivity activity;

    GeneticGroupExpandListener(GeneticActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Expanding a group needs no extra work here.
     */
    public void onGroupExpand(int groupPosition) {
    }
}
