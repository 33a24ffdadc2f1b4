package com.prirevan.activities;

import android.view.View;

/**
 * Focus handler for the name field. It rereads all fields when focus leaves.
 */
class EggNameFocusListener implements View.OnFocusChangeListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggNameFocusListener(EggActivity activity) {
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
