package com.prirevan.activities;

import android.os.Build;
import android.widget.CompoundButton;

/**
 * Handles the calendar checkbox on the lay screen.
 */
class LayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Инстанс класса LayActivity
    final LayActivity activity;

    // Конструктор
    LayCheckedChangeListener(LayActivity activity) {
        super();
        this.activity = activity;
    }

    // Обработчик переключения чекбокса
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 23, permissions are granted at install, so the calendar block is shown or
        // hidden right away.
        if (sdkVersion < Build.VERSION_CODES.M) {
            activity.setCalendarVisible(isChecked);
        } else {
            // На android 23+ при установке галочки запрашиваем разрешение
            if(isChecked) {
                // On API 23 and up, checking the box asks for permission; unchecking hides the
                // block.
                activity.requestCalendarPermission();
            } else activity.setCalendarVisible(false);
        }
    }
}
