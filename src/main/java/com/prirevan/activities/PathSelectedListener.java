/*
 * Applies a newly chosen backup folder. It updates the shared backupPath and the displayed text,
 * saves the path under the Backup_path preference, notifies backupManager of the change and asks
 * the activity to refresh its local backup status.
 */
package com.prirevan.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.prirevan.global.AppPreferences;
import com.common.utils.DirectorySelectedListener;

class PathSelectedListener implements DirectorySelectedListener {

	final PathPickerClickListener pathPicker;
	private final TextView pathView;

	PathSelectedListener(PathPickerClickListener pathPicker, TextView pathView) {
		this.pathPicker = pathPicker;
		this.pathView = pathView;
	}

	@Override
	public void onDirectorySelected(String path) {
		// Update app state and preferences
		AppPreferences.backupPath = path;
		this.pathView.setText(path);

		// Update and save user preferences
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(this.pathPicker.activity.getApplicationContext()).edit();
		e.putString("Backup_path", AppPreferences.backupPath);
		// commit writes synchronously and returns a boolean, which is not checked here.
		e.commit();

		// Indicate that there has been a change in settings
		AppPreferences.backupManager.dataChanged();

		this.pathPicker.activity.updateLocalBackupStatus();
	}
}
