/*
 * Button handler for CanaryViewActivity dialogs that closes the dialog and leaves the canary
 * unchanged.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class CanaryViewDialogDismissListener implements DialogInterface.OnClickListener {
    // Инстанс класса CanaryViewActivity
    final CanaryViewActivity activity;

    // Конструктор
    CanaryViewDialogDismissListener(CanaryViewActivity activity) {
        super();
        this.activity = activity;
    }

    // Закрываем диалог при отмене
    public void onClick(DialogInterface dialog, int which) {
        // This calls cancel(), so a cancel listener runs as well as any dismiss listener.
        dialog.cancel();
    }
}
