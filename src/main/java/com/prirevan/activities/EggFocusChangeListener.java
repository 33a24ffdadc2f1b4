/*
 * Focus handler for EggActivity input fields that copies field values back into the activity when
 * a field loses focus.
 */
package com.prirevan.activities;

import android.view.View;

class EggFocusChangeListener implements View.OnFocusChangeListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggFocusChangeListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // При потере фокуса считываем поля
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus is ignored, so readFields runs once when the user leaves a field.
        if(!hasFocus) {
            activity.readFields();
        }
    }
}
