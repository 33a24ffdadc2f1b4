/*
 * Button handler for CanaryViewActivity dialogs that closes the dialog without touching the
 * canary.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class CanaryViewDialogCancelListener implements DialogInterface.OnClickListener {
    // Инстанс класса CanaryViewActivity
    final CanaryViewActivity activity;

    // Конструктор
    CanaryViewDialogCancelListener(CanaryViewActivity activity) {
        super();
        this.activity = activity;
    }

    // Закрываем диалог при отмене
    public void onClick(DialogInterface dialog, int which){
        // cancel() also triggers the dialog's OnCancelListener, if one is set, before it is
        // dismissed.
        dialog.cancel();
    }
}
