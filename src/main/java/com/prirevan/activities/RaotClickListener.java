package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the RAOT club website (Tunisia) in whatever app handles view intents.
 */
class RaotClickListener implements View.OnClickListener {

    final AboutActivity activity;

    RaotClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open a browser window with our link
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.raot.example/"));
        this.activity.startActivity(myIntent);
    }

}
