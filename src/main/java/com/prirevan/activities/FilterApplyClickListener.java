/*
 * Apply-button handler for FilterActivity. It reads the four spinners and returns their choices to
 * the caller as extras with RESULT_OK, then closes the filter screen.
 */
package com.prirevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirevan.R;

class FilterApplyClickListener implements View.OnClickListener {
    // Инстанс класса FilterActivity
    final FilterActivity activity;

    // Конструктор
    FilterApplyClickListener(FilterActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v){
        // Получаем состояние фильтров
        // Статус
        int statusF = activity.aviarySpinner.getSelectedItemPosition();
        // Пол
        int genderF = activity.genderSpinner.getSelectedItemPosition();
        // Генетика
        int breedF = activity.breedSpinner.getSelectedItemPosition();
        // Фенотип; "все" означает пустой фильтр
        String phenotypeF = activity.phenotypeSpinner.getSelectedItem().toString();
        // The localized "all" label becomes an empty string, so the caller sees no phenotype
        // restriction.
        if (phenotypeF.equals(activity.getString(R.string.all))) {
            phenotypeF = "";
        }
        // Готовим экстра-данные
        Intent res = new Intent();
        // Status, gender and breed are spinner positions, not values; for example, choosing the
        // second gender entry sends Gender = 1. The key strings must match those the caller reads.
        res.putExtra("Status", statusF);
        res.putExtra("Gender", genderF);
        res.putExtra("Breed", breedF);
        res.putExtra("Phenotype", phenotypeF);
        // Возвращаем данные
        activity.setResult(Activity.RESULT_OK, res);
        // Закрываем фильтр
        activity.finish();
    }
}
