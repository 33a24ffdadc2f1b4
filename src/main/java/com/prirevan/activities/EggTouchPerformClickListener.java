/*
 * Touch handler for an EggActivity field. On finger down it triggers the egg-count confirmation,
 * and on finger up it performs a normal click.
 */
package com.prirevan.activities;

import android.view.MotionEvent;
import android.view.View;

class EggTouchPerformClickListener implements View.OnTouchListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    EggTouchPerformClickListener (EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Обработчик касаний поля
    public boolean onTouch(View view, MotionEvent event) {
        // Runs at the start of each press, before the view gets the event.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.confirmEggCount();
        }

        if(event.getAction() == MotionEvent.ACTION_UP) {
            // performClick on ACTION_UP lets click listeners and accessibility services see the
            // tap.
            view.performClick();
        }

        // Возвращаем false, чтобы касание обработалось дальше
        return false;
    }
}
