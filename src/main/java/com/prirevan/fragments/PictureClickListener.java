package com.prirevan.fragments;

import android.content.Intent;
import android.view.View;

import com.prirevan.activities.HelpActivity;
import com.prirevan.entities.Canary;

/**
 * Opens the canary's photo full screen in HelpActivity.
 */
class PictureClickListener implements View.OnClickListener {
    final CanaryViewFragment fragment;
    private final Canary canary;

    PictureClickListener(CanaryViewFragment fragment,Canary canary) {
        this.fragment = fragment;
        this.canary = canary;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), HelpActivity.class);
        // The stored path is a plain file path, so the file scheme is prefixed to make it a URI.
        intent.putExtra("File", "file://" + canary.photoPath);
        fragment.startActivity(intent);
    }
}
