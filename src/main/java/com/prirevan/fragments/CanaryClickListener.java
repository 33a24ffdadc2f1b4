/*
 * Opens CanaryViewActivity for one canary when a family-tree cell is clicked, sending the whole
 * canary object as the Intent extra named "Canary".
 */
package com.prirevan.fragments;

import android.content.Intent;
import android.view.View;

import com.prirevan.activities.CanaryViewActivity;
import com.prirevan.entities.Canary;

class CanaryClickListener implements View.OnClickListener {

    /**
     * The fragment supplies the Context for the Intent and also starts the activity.
     */
    final FamilyTreeFragment fragment;
    private final Canary canary;

    CanaryClickListener(FamilyTreeFragment fragment, Canary canary) {
        this.fragment = fragment;
        this.canary = canary;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CanaryViewActivity.class);
        intent.putExtra("Canary", canary);
        fragment.startActivity(intent);
    }
}
