/*
 * Opens LicensesActivity, with no extras, when the locked prompt of the read-only genetics panel
 * is clicked, using the fragment as both Context and launcher.
 */
package com.prirevan.fragments;

import android.content.Intent;
import android.view.View;

import com.prirevan.activities.LicensesActivity;

class ColorLicensesClickListener implements View.OnClickListener {

    final ColorViewFragment fragment;

    ColorLicensesClickListener(ColorViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), LicensesActivity.class);
        fragment.startActivity(intent);
    }
}
