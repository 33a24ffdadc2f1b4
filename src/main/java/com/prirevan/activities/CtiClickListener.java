package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the CTI club website (Tunisia) in whatever app handles view intents.
 */
class CtiClickListener implements View.OnClickListener {

    final AboutActivity activity;

    CtiClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open a browser window with our link
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cti.example/"));
        this.activity.startActivity(myIntent);
    }

}
