/*
 * Button handler for EggActivity error dialogs; it only closes the dialog and leaves the entered
 * data untouched.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class EggErrorCancelListener implements DialogInterface.OnClickListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggErrorCancelListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Закрываем диалог при отмене
    public void onClick(DialogInterface dialog, int which) {
        // Closes the error dialog.
        dialog.cancel();
    }
}
