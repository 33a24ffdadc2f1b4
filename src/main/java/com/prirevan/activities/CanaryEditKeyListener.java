package com.prirevan.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key handler for edit-screen dialogs. Only the hardware Back key closes the dialog.
 */
class CanaryEditKeyListener implements DialogInterface.OnKeyListener {
    // Инстанс класса CanaryEditActivity
    final CanaryEditActivity activity;

    // Конструктор
    CanaryEditKeyListener (CanaryEditActivity activity) {
        super();
        this.activity = activity;
    }

    // Закрываем диалог при dismiss
    public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
        // Убираем диалог по нажатию hard_back
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returning true consumes every key, not only Back, so the dialog never sees any other key
        // event.
        return true;
    }
}
