package com.common.utils;

/**
 * Receives the folder picked in a DirectoryChooserDialog.
 */
public interface DirectorySelectedListener {
	void onDirectorySelected(String path);
}
