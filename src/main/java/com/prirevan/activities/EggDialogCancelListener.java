/*
 * Button handler for EggActivity dialogs that simply cancels the dialog, leaving the egg data
 * unchanged.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class EggDialogCancelListener implements DialogInterface.OnClickListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggDialogCancelListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Закрываем диалог
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked.
        dialog.cancel();
    }
}
