/*
 * Collapse handler for the GeneticActivity offspring list that reacts to no collapse event.
 */
package com.prirevan.activities;

import android.widget.ExpandableListView;

class GeneticGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    // Инстанс класса GeneticActivity
    final GeneticActivity activity;

    GeneticGroupCollapseListener(GeneticActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Collapsing a group needs no extra work here.
     */
    public void onGroupCollapse(int groupPosition) {
    }
}
