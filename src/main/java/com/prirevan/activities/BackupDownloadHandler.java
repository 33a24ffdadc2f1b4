/*
 * Saves a cloud backup download into the file given to the constructor, then restores the database
 * from the stored path. The HTTP library calls onSuccess or onFailure and then onFinish, so
 * succeeded carries the outcome between them. onFinish shows a green or red toast based on it and
 * hides the activity's progress indicator.
 */
package com.prirevan.activities;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.entities.CanaryRepository;

import java.io.File;

import org.apache.http.Header;

class BackupDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {

	final BackupActivity activity;
	private final String path;
	private final TextView statusView;
	/**
	 * Set by onSuccess or onFailure and read only in onFinish; it stays false if neither ran.
	 */
	boolean succeeded = false;

	BackupDownloadHandler(BackupActivity activity, File file, String path, TextView statusView) {
		super(file);
		this.activity = activity;
		this.path = path;
		this.statusView = statusView;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		// Log erfolgreichen Download
		Log.i("BackupActivity", String.format("File downloaded (%d Bytes)", file.length()));

		// Try to restore backup
		if (file.exists() & CanaryRepository.restoreDatabase(this.path)) {
			this.succeeded = true;
		} else {
			this.succeeded = false;
		}
	}

	@Override
	public void onFailure(Throwable exception, File content) {
		Log.e("BackupActivity", "onFailure error : " + exception.toString() + "content : " + content);
		// Puts the timeout text in the status view; the red toast in onFinish still reports the
		// failure.
		this.statusView.setText(this.activity.getString(R.string.timeout));
		this.succeeded = false;
	}

	@Override
	public void onFinish() {
		Toast toast;

		if (this.succeeded) {
			toast = Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.restore_succes), Toast.LENGTH_SHORT);
			final TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
			toastTextView.setTextColor(Color.GREEN);
		} else {
			toast = Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.restore_fail), Toast.LENGTH_SHORT);
			final TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
			toastTextView.setTextColor(Color.RED);
		}

		toast.show();
		// Hide progress bar
		this.activity.hideRefreshing();
	}
}
