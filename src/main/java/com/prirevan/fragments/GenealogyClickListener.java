/*
 * Sends the host CanaryViewActivity to its last page when the data sheet's genealogy button is
 * clicked; the host must be that activity type or the cast fails.
 */
package com.prirevan.fragments;

import android.view.View;

import com.prirevan.activities.CanaryViewActivity;

class GenealogyClickListener implements View.OnClickListener {

    final CanaryViewFragment fragment;

    GenealogyClickListener(CanaryViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CanaryViewActivity activity = (CanaryViewActivity)fragment.getActivity();
        activity.showLastPage();
    }
}
