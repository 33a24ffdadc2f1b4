package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the AOT club website (Tunisia) in whatever app handles view intents.
 */
class AotClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AotClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open a browser window with our link
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.aot.example/"));
        this.activity.startActivity(myIntent);
    }

}
