package com.prirevan.activities;

import android.view.View;

/**
 * Focus handler for the cage field. It rereads all fields when focus leaves.
 */
class EggCageFocusListener implements View.OnFocusChangeListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggCageFocusListener(EggActivity activity) {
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
