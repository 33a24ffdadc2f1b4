/*
 * Button handler for CanaryEditActivity dialogs that just cancels the dialog whose button was
 * pressed.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class CanaryEditCancelListener implements DialogInterface.OnClickListener {
    // Инстанс класса CanaryEditActivity
    final CanaryEditActivity activity;

    // Конструктор
    CanaryEditCancelListener (CanaryEditActivity activity) {
        super();
        this.activity = activity;
    }

    // Закрываем диалог при отмене
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also runs the dialog's OnCancelListener, if any, before dismissing it.
        dialog.cancel();
    }
}
