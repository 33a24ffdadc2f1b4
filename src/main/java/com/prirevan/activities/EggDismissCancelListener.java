package com.prirevan.activities;

import android.content.DialogInterface;

/**
 * Cancel-button handler for clutch dialogs.
 */
class EggDismissCancelListener implements DialogInterface.OnClickListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggDismissCancelListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // При отмене просто убираем диалог
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog closes, and nothing is saved.
        dialog.cancel();
    }
}
