/*
 * Starts an ACTION_VIEW intent for a fixed blog address whenever its view is clicked. It uses the
 * AboutActivity given at construction, so the system's browser displays the page.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ForgaliciaLinkListener implements View.OnClickListener {

    final AboutActivity activity;

    ForgaliciaLinkListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open a browser window with our link
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://forgalicia.blogspot.com.es/"));
        this.activity.startActivity(myIntent);
    }

}
