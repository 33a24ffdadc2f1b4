/*
 * Touch handler for an EggActivity field. It asks the activity to confirm the egg count when a
 * press starts, and it forwards the release as a click.
 */
package com.prirevan.activities;

import android.view.MotionEvent;
import android.view.View;

class EggTouchListener implements View.OnTouchListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    EggTouchListener (EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Обработчик касаний поля
    public boolean onTouch(View view, MotionEvent event) {
        // This runs on every press, before the view handles the touch itself.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.confirmEggCount();
        }

        // Calling performClick on release keeps click and accessibility handling working.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }

        // Возвращаем false, чтобы касание обработалось дальше
        return false;
    }
}
