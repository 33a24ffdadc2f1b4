/*
 * Opens a fixed social-network page when its view is clicked. The percent-encoded address is
 * passed unchanged to Uri.parse, and the resulting ACTION_VIEW intent is started from the
 * AboutActivity given at construction.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ColombianClubFacebookListener implements View.OnClickListener {

    final AboutActivity activity;

    ColombianClubFacebookListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open a browser window with our link
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://es-es.facebook.com/pages/Club-Ornitol%C3%B3gico-Colombiano/209764105722413"));
        this.activity.startActivity(myIntent);
    }

}
