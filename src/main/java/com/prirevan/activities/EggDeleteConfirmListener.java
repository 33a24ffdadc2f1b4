/*
 * Confirm handler for deleting an egg in EggActivity: removes the egg, reports success to the
 * caller, and closes the screen.
 */
package com.prirevan.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class EggDeleteConfirmListener implements DialogInterface.OnClickListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggDeleteConfirmListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Удаляем кладку и закрываем активность с результатом
    public void onClick(DialogInterface dialog, int which) {
        // The egg is deleted before the result is set and the activity finishes.
        activity.egg.delete();
        Intent intent = new Intent();
        // An empty Intent with RESULT_OK reaches the launching activity's onActivityResult if
        // EggActivity was started for a result.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
