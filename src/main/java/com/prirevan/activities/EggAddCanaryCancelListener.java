/*
 * Button handler for the duplicate-number error dialog, which only closes that dialog.
 */
package com.prirevan.activities;

import android.content.DialogInterface;

class EggAddCanaryCancelListener implements DialogInterface.OnClickListener {
    /**
     * The EggAddCanaryListener that built and showed the error dialog.
     */
    final EggAddCanaryListener owner;

    // Конструктор
    EggAddCanaryCancelListener(EggAddCanaryListener owner) {
        super();
        this.owner = owner;
    }

    // Закрываем диалог при отмене
    public void onClick(DialogInterface dialog, int which){
        dialog.cancel();
    }
}
