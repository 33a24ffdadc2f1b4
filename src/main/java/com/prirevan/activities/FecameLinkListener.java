package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// listen for clicks on this link
class FecameLinkListener implements View.OnClickListener {

    /**
     * Keeps the About activity so the link can be opened from its context.
     */
    final AboutActivity activity;

    FecameLinkListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open a browser window with our link
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fecame.org.mx/"));
        // Needs an app that can handle the view intent, or startActivity throws.
        this.activity.startActivity(myIntent);
    }
}
