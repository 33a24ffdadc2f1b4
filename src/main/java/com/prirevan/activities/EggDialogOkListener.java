/*
 * Positive-button handler in EggActivity that moves on from one dialog to the ringing dialog.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class EggDialogOkListener implements DialogInterface.OnClickListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    EggDialogOkListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Вызываем диалог заполнения результата
    public void onClick(DialogInterface dialog, int which) {
        // Runs for whichever button it is attached to, since which is ignored.
        activity.showRingDialog();
    }
}
