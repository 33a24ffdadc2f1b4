package com.prirevan.activities;

import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.prirevan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the cloud backup info and sets cloudVersion and cloudBackupTime, which the finish callback
 * uses to enable buttons.
 */
class BackupInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final BackupActivity activity;
	private final TextView infoView;
	private final Button backupButton;
	private final Button restoreButton;
	private boolean failed = false;

	BackupInfoHandler(BackupActivity activity, TextView infoView, Button backupButton, Button restoreButton) {
		super();

		this.activity = activity;
		this.infoView = infoView;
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

				for (int i = 0; i < fileList.length(); i++) {
					JSONObject file = fileList.getJSONObject(i);

					String fileType = file.getString("type");
					if (fileType.equals("backup")) {
						String fileData = file.getString("data");
						JSONObject backupData = new JSONObject(fileData);
						// If several entries have type backup, the last one wins.
						activity.cloudVersion = backupData.getLong("size");
						// The time field is in seconds; DateUtils wants milliseconds, e.g. 1500 s
						// becomes 1500000 ms.
						activity.cloudBackupTime = backupData.getLong("time") * 1000;
					}
				}
			} else {
				// File not found
				activity.cloudVersion = 0;
				activity.cloudBackupTime = 0;
			}
		} catch (JSONException e) {
			// Error reading json
			activity.cloudVersion = 0;
			activity.cloudBackupTime = 0;
		}
	}

	@Override
	public void onFailure(Throwable exception, String content) {
		Log.e("BackupActivity", "onFailure error : " + exception.toString() + "content : " + content);
		this.infoView.setText(this.activity.getString(R.string.timeout));
		this.failed = true;

		// Could not get info: reset backup data
		activity.cloudVersion = 0;
		activity.cloudBackupTime = 0;
	}

	@Override
	public void onFinish() {

		// Both values must be positive; a zero for either counts as no backup.
		if ((activity.cloudVersion > 0) & (activity.cloudBackupTime > 0)) {

			this.infoView.setText(DateUtils.formatDateTime(activity, activity.cloudBackupTime, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));

			this.backupButton.setEnabled(true);
			this.restoreButton.setEnabled(true);
		} else {
			// An unreachable server keeps the timeout text.
			if (!this.failed) this.infoView.setText(this.activity.getString(R.string.backup_missing));

			// Backup missing: No restore possible
			this.backupButton.setEnabled(true);
			this.restoreButton.setEnabled(false);
		}
		this.activity.hideRefreshing();
	}
}
