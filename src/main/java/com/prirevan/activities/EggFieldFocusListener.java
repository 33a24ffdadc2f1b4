package com.prirevan.activities;

import android.view.View;

/**
 * Focus handler that copies field values into the clutch when a field loses focus.
 */
class EggFieldFocusListener implements View.OnFocusChangeListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggFieldFocusListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Обработчик потери фокуса полем
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Как потеряли фокус - читаем поле
        if (!hasFocus)
            activity.readFields();
    }
}
