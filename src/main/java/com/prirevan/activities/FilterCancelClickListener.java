/*
 * Cancel-button handler for FilterActivity that closes the screen with RESULT_CANCELED, so the
 * caller gets no filter values.
 */
package com.prirevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FilterCancelClickListener implements View.OnClickListener {
    // Инстанс класса FilterActivity
    final FilterActivity activity;

    // Конструктор
    FilterCancelClickListener(FilterActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The result Intent is empty, so the caller must not expect any extras on cancel.
     */
    public void onClick(View v){
        // Возвращаемся без данных
        Intent res = new Intent();
        // Отменяем фильтр
        activity.setResult(Activity.RESULT_CANCELED, res);
        // Закрываем фильтр
        activity.finish();
    }
}
