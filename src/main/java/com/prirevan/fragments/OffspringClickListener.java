/*
 * Opens CanariesActivity when the children count on the data sheet is clicked, passing only this
 * canary's canaryId under the extra key "Offspring" rather than the whole object.
 */
package com.prirevan.fragments;

import android.content.Intent;
import android.view.View;

import com.prirevan.activities.CanariesActivity;
import com.prirevan.entities.Canary;

class OffspringClickListener implements View.OnClickListener {
    final CanaryViewFragment fragment;
    private final Canary canary;

    OffspringClickListener(CanaryViewFragment fragment,Canary canary) {
        this.fragment = fragment;
        this.canary = canary;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CanariesActivity.class);
        intent.putExtra("Offspring", canary.canaryId);
        fragment.startActivity(intent);
    }
}
