package com.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.prirevan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A folder chooser: a dialog listing the sub-folders of the current folder, ".." to go up and a
 * tap to go in. OK hands the current folder to the listener; Cancel closes. The title shows the
 * current path when showPath is set.
 */
public class DirectoryChooserDialog {
	private final Context context;
	private final DirectorySelectedListener listener;
	private boolean showPath;
	private File current;
	private AlertDialog dialog;
	private ArrayAdapter<String> adapter;

	public DirectoryChooserDialog(Context context, DirectorySelectedListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setShowPath(boolean showPath) {
		this.showPath = showPath;
	}

	/**
	 * Opens the chooser at startDir; a missing or unreadable folder starts at the app's external
	 * files folder, or at "/".
	 */
	public void chooseDirectory(String startDir) {
		current = startDir == null ? null : new File(startDir);
		if (current == null || !current.isDirectory() || !current.canRead()) {
			current = context.getExternalFilesDir(null);
			if (current == null) current = new File("/");
		}
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		dialog = new AlertDialog.Builder(context)
				.setTitle(title())
				.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						String name = adapter.getItem(which);
						open(name.equals("..") ? current.getParentFile() : new File(current, name));
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onDirectorySelected(current.getAbsolutePath());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		open(current);
		dialog.show();
	}

	private String title() {
		return showPath ? current.getAbsolutePath() : context.getString(R.string.backup_choose_folder);
	}

	private void open(File folder) {
		current = folder;
		List<String> names = new ArrayList<String>();
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) names.add(file.getName());
			}
		}
		Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		if (folder.getParentFile() != null) names.add(0, "..");
		adapter.clear();
		adapter.addAll(names);
		dialog.setTitle(title());
	}
}
