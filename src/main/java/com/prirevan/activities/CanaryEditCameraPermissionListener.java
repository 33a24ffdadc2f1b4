/*
 * Dialog button handler for CanaryEditActivity that asks Android for runtime camera access.
 */
package com.prirevan.activities;

import android.Manifest;
import android.content.DialogInterface;

class CanaryEditCameraPermissionListener implements DialogInterface.OnClickListener {
    // Инстанс класса CanaryEditActivity
    final CanaryEditActivity activity;

    // Конструктор
    CanaryEditCameraPermissionListener (CanaryEditActivity activity) {
        super();
        this.activity = activity;
    }

    // Запрашиваем разрешение на камеру
    public void onClick(DialogInterface dialog, int which) {
        // 104 is the request code; the system reports the user's answer to the activity's
        // onRequestPermissionsResult under that same code.
        activity.requestPermissions(new String[] {Manifest.permission.CAMERA}, 104);
    }
}
