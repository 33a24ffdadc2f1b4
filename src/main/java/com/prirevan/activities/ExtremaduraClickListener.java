/*
 * Shows a short toast with the extremadura string resource when the view is clicked. The
 * AboutActivity serves both as the toast context and as the source of the text.
 */
package com.prirevan.activities;

import android.view.View;
import android.widget.Toast;

import com.prirevan.R;

class ExtremaduraClickListener implements View.OnClickListener {

    final AboutActivity activity;

    ExtremaduraClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this.activity, this.activity.getString(R.string.extremadura), Toast.LENGTH_SHORT).show();
    }

}
