/*
 * Cancel-button handler for CanaryEditActivity dialogs: closes the dialog and changes nothing
 * else.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class CanaryEditDialogCancelListener implements DialogInterface.OnClickListener {
    // Инстанс класса CanaryEditActivity
    final CanaryEditActivity activity;

    // Конструктор
    CanaryEditDialogCancelListener (CanaryEditActivity activity) {
        super();
        this.activity = activity;
    }

    // Закрываем диалог при cancel
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired here closes the dialog the same way.
        dialog.cancel();
    }
}
