/*
 * Confirm handler for the delete dialog in CanaryViewActivity: removes the displayed canary and
 * closes the screen.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class CanaryViewDeleteConfirmListener implements DialogInterface.OnClickListener {
    // Инстанс класса CanaryViewActivity
    final CanaryViewActivity activity;

    // Конструктор
    CanaryViewDeleteConfirmListener(CanaryViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Deletion happens before finish(), so the record is already removed when control returns to
     * the previous screen.
     */
    public void onClick(DialogInterface dialog, int which){
        // Удаляем канарейку
        activity.canary.delete();
        // Закрываем активность
        activity.finish();
    }
}
