/*
 * Button handler for EggActivity dialogs that cancels the dialog and makes no change to the egg.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class EggCancelDialogListener implements DialogInterface.OnClickListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    EggCancelDialogListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Закрываем диалог
    public void onClick(DialogInterface dialog, int which) {
        // Closes only the dialog; the activity stays open.
        dialog.cancel();
    }
}
