/*
 * Opens a fixed web page when its view is clicked. It sends an ACTION_VIEW intent through the
 * AboutActivity it was built with, and the system picks the app that shows the page.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AotTrentoLinkListener implements View.OnClickListener{
    final AboutActivity activity;

    AotTrentoLinkListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open a browser window with our link
        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.aot-trento.com/"));
        this.activity.startActivity(myIntent);
    }
}
