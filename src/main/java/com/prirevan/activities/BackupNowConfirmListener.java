/*
 * When the dialog's yes button is pressed, backs up the database locally to the path in
 * AppPreferences. The work sits between the activity's showRefreshing and hideRefreshing calls,
 * and a green or red toast reports the outcome. The local backup status is refreshed only when the
 * backup succeeded.
 */
package com.prirevan.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.global.AppPreferences;

class BackupNowConfirmListener implements DialogInterface.OnClickListener {

	final BackupNowClickListener backupNowClickListener;

	BackupNowConfirmListener(BackupNowClickListener backupNowClickListener) {
		this.backupNowClickListener = backupNowClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast toast;
		backupNowClickListener.activity.showRefreshing();
		// The backup runs inside this click callback, so the handler returns only after
		// backupDatabase finishes.
		if (CanaryRepository.backupDatabase(AppPreferences.backupPath)) {
			// Show success
			toast = Toast.makeText(backupNowClickListener.activity.getApplicationContext(), backupNowClickListener.activity.getString(R.string.backup_succes), Toast.LENGTH_SHORT);
			// Recolours the text view inside the toast's default layout.
			final TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
			toastTextView.setTextColor(Color.GREEN);
			toast.show();
			backupNowClickListener.activity.updateLocalBackupStatus();
		} else {
			// Show error
			toast = Toast.makeText(backupNowClickListener.activity.getApplicationContext(), backupNowClickListener.activity.getString(R.string.backup_fail), Toast.LENGTH_SHORT);
			final TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
			toastTextView.setTextColor(Color.RED);
			toast.show();
		}

		backupNowClickListener.activity.hideRefreshing();
	}
}
