/*
 * Forwards a click on its view to AboutActivity.selectCountry with the code "ARG". The activity
 * decides what to show for that country.
 */
package com.prirevan.activities;

import android.view.View;

class ArgentinaSelectListener implements View.OnClickListener {
    
    final AboutActivity activity;

    ArgentinaSelectListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Display info for argentina
        this.activity.selectCountry("ARG");
    }

}
