/*
 * Inflates list_license_layout into a FrameLayout and provides setters that fill its title,
 * description and image from resource ids. Each setter looks up its child view by id on every
 * call.
 */
package com.prirevan.licenses;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.R;

/**
 * Displays one view for each license
 */
public final class LicenseItemView extends FrameLayout {
    /**
     * Sets up the View from the XML.
     */
    public LicenseItemView(Context context) {
        // The layout is inflated with this view as its root and attached to it, so findViewById in
        // the setters finds the title, description and image children.
        super(context);
        ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_license_layout, this);
    }
    public synchronized void setDescriptionId(int resId) {
        ((TextView) findViewById(R.id.description)).setText(resId);
    }
    public synchronized void setImageId(int resId) {
        ((ImageView) findViewById(R.id.image)).setImageResource(resId);
    }
    public synchronized void setTitleId(int resId) {
        ((TextView) findViewById(R.id.title)).setText(resId);
    }
}
