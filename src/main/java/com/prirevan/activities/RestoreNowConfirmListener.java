/*
 * When the restore dialog's yes button is pressed, restores the database from the backup path in
 * AppPreferences. The work sits between the activity's showRefreshing and hideRefreshing calls,
 * and a green or red toast reports the result.
 */
package com.prirevan.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.global.AppPreferences;

class RestoreNowConfirmListener implements DialogInterface.OnClickListener {

	final RestoreNowClickListener restoreNowClickListener;

	RestoreNowConfirmListener(RestoreNowClickListener restoreNowClickListener) {
		this.restoreNowClickListener = restoreNowClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast toast;
		restoreNowClickListener.activity.showRefreshing();
		// The restore runs inside this click callback, so the handler returns only once
		// restoreDatabase has finished. Unlike the local backup, no status refresh follows
		// success.
		if (CanaryRepository.restoreDatabase(AppPreferences.backupPath)) {
			// Show success
			toast = Toast.makeText(restoreNowClickListener.activity.getApplicationContext(), restoreNowClickListener.activity.getString(R.string.restore_succes), Toast.LENGTH_SHORT);
			final TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
			toastTextView.setTextColor(Color.GREEN);
			toast.show();
		} else {
			// Show error
			toast = Toast.makeText(restoreNowClickListener.activity.getApplicationContext(), restoreNowClickListener.activity.getString(R.string.restore_fail), Toast.LENGTH_SHORT);
			final TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
			toastTextView.setTextColor(Color.RED);
			toast.show();
		}
		restoreNowClickListener.activity.hideRefreshing();
	}
}
