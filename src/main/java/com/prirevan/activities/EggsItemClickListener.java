/*
 * Tap handler for the egg list in EggsActivity. It stores the tapped item in selectedEgg before
 * calling openEggEditor, which reads that field. List items must be Egg objects or the cast fails.
 */
package com.prirevan.activities;

import android.view.View;
import android.widget.AdapterView;

import com.prirevan.entities.Egg;

class EggsItemClickListener implements AdapterView.OnItemClickListener {
    // Инстанс класса EggsActivity
    final EggsActivity activity;

    // Конструктор
    EggsItemClickListener (EggsActivity activity) {
        super();
        this.activity = activity;
    }

    // Обработчик нажатий в EggsList
    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // Выбираем кладку
        activity.selectedEgg = (Egg)(listView.getItemAtPosition(position));
        // Вызываем редактор выбранного
        activity.openEggEditor();
    }
}
