/*
 * Opens a directory chooser starting at the current backup path and hands the chosen folder to
 * PathSelectedListener, which saves it.
 */
package com.prirevan.activities;

import android.view.View;
import android.widget.TextView;

import com.prirevan.global.AppPreferences;
import com.common.utils.DirectoryChooserDialog;

class PathPickerClickListener implements View.OnClickListener {

	final BackupActivity activity;
	private final TextView pathView;
	/**
	 * Starts true and flips on every click: odd clicks open the chooser with its path shown, even
	 * clicks without it.
	 */
	private boolean showingPath;

	PathPickerClickListener(BackupActivity activity, TextView pathView) {
		this.activity = activity;
		this.pathView = pathView;
		this.showingPath = true;
	}

	@Override
	public void onClick(View v) {
		DirectoryChooserDialog chooser = new DirectoryChooserDialog(activity, new PathSelectedListener(this, pathView));
		chooser.setShowPath(this.showingPath);
		chooser.chooseDirectory(AppPreferences.backupPath);
		this.showingPath = !this.showingPath;
	}
}
