package com.prirevan.fragments;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.prirevan.R;

/**
 * Opens a gender selection dialog on touch release. The chosen row is handled by
 * GenderSelectClickListener, which also receives the image view to update.
 */
class GenderTouchListener implements View.OnTouchListener {

    final CanaryEditFragment fragment;
    private final ArrayAdapter adapter;
    private final ImageView genderView;

    GenderTouchListener(CanaryEditFragment fragment, ArrayAdapter adapter, ImageView genderView) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.genderView = genderView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // One dialog opens per tap, not per move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(fragment.getString(R.string.gender_select))
                    .setAdapter(adapter, new GenderSelectClickListener(this, genderView))
                    .create()
                    .show();
            view.performClick();
        }

        // Returns false, so the event is not consumed and the view's own touch handling still runs
        // after this listener.
        return false;
    }

}
