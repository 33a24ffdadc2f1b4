/*
 * Checks a finished cloud upload by comparing the backup size the server lists with the local
 * file's length. onSuccess and onFailure set verified and failed, and copy the listed size and
 * time into the activity. onFinish, which the HTTP library calls afterwards, deletes the local
 * file, shows a green or red toast and updates the date text and buttons.
 */
package com.prirevan.activities;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BackupVerifyHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final BackupActivity activity;
	private final File file;
	private final TextView sizeView;
	private final Button backupButton;
	private final Button restoreButton;
	boolean verified = false;
	/**
	 * Marks a network failure so onFinish keeps the timeout text instead of writing the
	 * missing-backup text.
	 */
	private boolean failed = false;

	BackupVerifyHandler(BackupActivity activity, File file, TextView sizeView, Button backupButton, Button restoreButton) {
		super();

		this.activity = activity;
		this.file = file;
		this.sizeView = sizeView;
		this.backupButton = backupButton;
		this.restoreButton = restoreButton;
	}

	@Override
	public void onSuccess(String content) {
		Log.i("BackupActivity", content);

		// Drops anything before the first brace; with no brace the whole text goes to the parser,
		// which rejects it.
		content = content.substring(Math.max(0, content.indexOf('{')));
		try {
			JSONObject json = new JSONObject(content);

			int err = json.getInt("errno");

			if (err == 0) {
				// Files found
				String files = json.getString("data");
				JSONArray fileList = new JSONArray(files);

				// If several entries have type backup, the last one wins, because each overwrites
				// the activity fields and verified.
				for (int i = 0; i < fileList.length(); i++) {
					JSONObject file = fileList.getJSONObject(i);

					String fileType = file.getString("type");
					if (fileType.equals("backup")) {
						String fileData = file.getString("data");
						JSONObject backupData = new JSONObject(fileData);
						// Example: a listed size of 2048 verifies only if the local file is also
						// 2048 bytes long; a size of 0 never verifies.
						activity.cloudVersion = backupData.getLong("size");
						// Seconds become milliseconds for DateUtils, so a time of 1500 is stored
						// as 1500000.
						activity.cloudBackupTime = backupData.getLong("time") * 1000;
						// The uploaded size must match the local file
						this.verified = (activity.cloudVersion > 0) & (activity.cloudVersion == this.file.length());
					}
				}
			} else {
				// File not found
				this.verified = false;
			}
		} catch (JSONException e) {
			// Error reading json
			this.verified = false;
		}
	}

	@Override
	public void onFailure(Throwable exception, String content) {
		Log.e("BackupActivity", "onFailure error : " + exception.toString() + "content : " + content);
		this.sizeView.setText(this.activity.getString(R.string.timeout));
		this.failed = true;
		this.verified = false;
	}

	@Override
	public void onFinish() {
		// The file is deleted before the toast in every case, whether or not the upload was
		// verified.
		this.file.delete();

		Toast toast;

		if (this.verified) {
			toast = Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.backup_succes), Toast.LENGTH_SHORT);
			final TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
			toastTextView.setTextColor(Color.GREEN);
		} else {
			toast = Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.backup_fail), Toast.LENGTH_SHORT);
			final TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
			toastTextView.setTextColor(Color.RED);
		}

		// Only cloudVersion is checked, so a size mismatch still shows the server's date and
		// enables restore. When errno is not 0 or the JSON is bad, the activity keeps its earlier
		// values.
		if ((activity.cloudVersion > 0)) {
			this.sizeView.setText(DateUtils.formatDateTime(activity, activity.cloudBackupTime, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));

			this.backupButton.setEnabled(true);
			this.restoreButton.setEnabled(true);
		} else if (!this.failed) {
			// An unreachable server keeps the timeout text.
			this.sizeView.setText(this.activity.getString(R.string.backup_missing));
		}

		toast.show();
		// Hide progress bar
		this.activity.hideRefreshing();
	}
}
