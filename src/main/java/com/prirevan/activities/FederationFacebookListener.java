/*
 * Opens a fixed social-network page for a federation when its view is clicked. The percent-encoded
 * address goes straight into Uri.parse, and the ACTION_VIEW intent is started from the
 * AboutActivity held since construction.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FederationFacebookListener implements View.OnClickListener {

    final AboutActivity activity;

    FederationFacebookListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open a browser window with our link
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Federaci%C3%B3n-de-Ornitolog%C3%ADa-y-Canaricultura-de-M%C3%A9xico-AC/317950481693381"));
        this.activity.startActivity(myIntent);
    }

}
