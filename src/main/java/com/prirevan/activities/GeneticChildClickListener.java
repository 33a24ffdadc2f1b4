/*
 * Child-tap handler for the offspring list in GeneticActivity that shows the tapped entry in a
 * short toast.
 */
package com.prirevan.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.List;

class GeneticChildClickListener implements ExpandableListView.OnChildClickListener {
    // Инстанс класса GeneticActivity
    final GeneticActivity activity;

    GeneticChildClickListener(GeneticActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Uses the group label as the key into activity.children, e.g. group "G" with children [a,
        // b] and child 1 shows "G : b".
        Toast.makeText(activity.getApplicationContext(),
                activity.groups.get(groupPosition) + " : "
                        + ((List) activity.children.get(activity.groups.get(groupPosition))).get(childPosition), Toast.LENGTH_SHORT).show();
        // Returning false marks the click as not consumed.
        return false;
    }
}
