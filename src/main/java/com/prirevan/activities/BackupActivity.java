/*
 * Manages local and cloud backups of the canary database. The local section shows the modification
 * date of prirevan.bk in AppPreferences.backupPath and enables restore only when that file exists.
 * The cloud section appears only when PremiumState.basicUnlocked; otherwise a purchase link is
 * shown. Cloud status is first fetched from onCreateOptionsMenu, after refreshItem is captured, so
 * the spinner in the action bar can run while ServerApi calls are pending. Each ServerApi call
 * gets a handler object that receives this activity and the views it may update.
 */
package com.prirevan.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.commons.lang3.ArrayUtils;
import com.prirevan.R;
import com.prirevan.licenses.PremiumState;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.global.AppPreferences;
import com.prirevan.network.ServerApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BackupActivity extends Activity {
    /**
     * startCloudRestore passes cloudVersion as the id of the backup to download; this class only
     * reads it, and it starts at 0.
     */
    long cloudVersion = 0, cloudBackupTime = 0;
	private MenuItem refreshItem;
	
    /**
     * Shows the cloud confirmation text from the assets folder, using the "es" text when the app
     * language is Spanish and "en" for every other language. "Yes" goes to
     * ResetBackupPromptListener and "No" to BackupDialogCancelListener. An IOException is only
     * printed, and then no dialog appears.
     */
    final void showCloudConfirm() {
        try {
            String language = "en";
            String[] languages = {"en", "es"};
            if (ArrayUtils.contains(languages, AppPreferences.language)) {
                language = AppPreferences.language;
            }
            InputStream inputStream = getAssets().open(String.format("%s/cloud.txt", language));
            // The whole asset is read by a single read call into a buffer sized by available(),
            // then decoded as ISO-8859-1.
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);
            inputStream.close();
            String about = new String(buffer, "ISO8859-1");
            AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
            confirmationDialog.setTitle(getString(R.string.confirm_title));
            confirmationDialog.setMessage(about);
            confirmationDialog.setIcon(R.drawable.ic_dialog_alert);
            confirmationDialog.setPositiveButton(android.R.string.yes,
                    new ResetBackupPromptListener(this));
            confirmationDialog.setNegativeButton(android.R.string.no,
                    new BackupDialogCancelListener(this));
            confirmationDialog.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for users without basicUnlocked, whose cloud layout is hidden in onCreate.
     */
    private void refreshCloudStatus() {
        if (PremiumState.basicUnlocked) {
            // Show progress indicator
            showRefreshing();
            // Display cloud backup
            TextView cloudBackupText = (TextView) findViewById(R.id.backup_date_cloud);
            Button btBackupCloud = (Button) findViewById(R.id.button_backup_cloud);
            Button btRestoreCloud = (Button) findViewById(R.id.button_restore_cloud);
            // Without the helper, the status shows the no-network text, both cloud buttons are
            // disabled and the spinner is stopped here. With it, the handler receives the status
            // text and both buttons to update when the reply arrives.
            if (AppPreferences.helperReady) {
                cloudBackupText.setText(getString(R.string.refreshing));
                ServerApi.restoreAll(new BackupInfoHandler(this, cloudBackupText, btBackupCloud, btRestoreCloud));
            } else {
                cloudBackupText.setText(getString(R.string.no_network));
                btBackupCloud.setEnabled(false);
                btRestoreCloud.setEnabled(false);
                // Hide progress indicator
                hideRefreshing();
            }
        }
    }

    /**
     * Update the date and time of backup file
     */
    final void updateLocalBackupStatus() {
        // Looks for prirevan.bk directly inside the configured backup folder and shows its
        // last-modified time with date, year and time. A missing file shows the backup_missing
        // text and disables restore.
        TextView backupDateText = (TextView) findViewById(R.id.backup_date);
        Button btnRestore = (Button) findViewById(R.id.button_restore);
        // Exists backup file?
        File backup = new File(AppPreferences.backupPath + "/" + "prirevan.bk");
        if (backup.exists()) {
            backupDateText.setText(DateUtils.formatDateTime(this, backup.lastModified(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
            btnRestore.setEnabled(true);
        } else {
            backupDateText.setText(getString(R.string.backup_missing));
            btnRestore.setEnabled(false);
        }
    }

    /**
     * Request storage permission
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        // Asks only when the write permission is not yet granted; the request code 102 is the one
        // handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
    }

    /**
     * Start cloud backup process
     */
    protected void startCloudBackup() {
        // Enable refresh
        showRefreshing();
        // Bloquear botones
        Button btBackupCloud = (Button) findViewById(R.id.button_backup_cloud);
        // Both cloud buttons stay disabled while the upload runs, and the handler receives them
        // along with the status text and the local file.
        Button btRestoreCloud = (Button) findViewById(R.id.button_restore_cloud);
        btBackupCloud.setEnabled(false);
        btRestoreCloud.setEnabled(false);
        // Data
        TextView cloudBackupText = (TextView) findViewById(R.id.backup_date_cloud);
        try {
            String internalPath = getCacheDir().toString();
            // backupDatabase writes prirevan.bk into the app cache directory, and that copy is the
            // file uploaded.
            if (CanaryRepository.backupDatabase(internalPath)) {
                File f = new File(internalPath, "prirevan.bk");
                ServerApi.uploadBackup(f, new BackupVerifyHandler(this, f, cloudBackupText, btBackupCloud, btRestoreCloud));
            } else {
                // No local copy to upload: reported like any other failure below.
                throw new IOException("backup copy failed");
            }
        } catch (Exception ex) {
            // The toast's own message view is fetched to color the failure text red; the spinner
            // is then stopped, because no handler was started.
            Toast toast = Toast.makeText(getApplicationContext(),
                    getString(R.string.backup_fail), Toast.LENGTH_SHORT);
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            v.setTextColor(Color.RED);
            toast.show();
            // Disable refresh
            hideRefreshing();
        }
    }

    /**
     * Start restore cloud process
     */
    protected void startCloudRestore() {
        // Show progress indicator
        showRefreshing();
        // Data
        TextView cloudBackupText = (TextView) findViewById(R.id.backup_date_cloud);
        try {
            String internalPath = getCacheDir().toString();
            File restorePath = new File(internalPath, "prirevan.bk");
            // Any earlier download in the cache is removed first, and the result of the delete is
            // ignored; the handler receives both the file and the cache path.
            restorePath.delete();
            // The download is asked for by the id held in cloudVersion.
            ServerApi.restoreById(this.cloudVersion, new BackupDownloadHandler(this, restorePath, internalPath, cloudBackupText));
        } catch (Exception ex) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    getString(R.string.backup_fail), Toast.LENGTH_SHORT);
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            v.setTextColor(Color.RED);
            toast.show();
            // Hide refresh button
            hideRefreshing();
        }
    }

    /**
     * Show refreshing button
     */
    protected void showRefreshing() {
        // refreshItem is null until onCreateOptionsMenu runs, so calls made before then have no
        // visible effect.
        if (refreshItem != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageView iv = (ImageView) inflater.inflate(R.layout.iv_refresh, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
            // Each call inflates a new spinner view with an endless rotation and installs it as
            // the menu item's action view, replacing any earlier one.
            rotation.setRepeatCount(Animation.INFINITE);
            iv.startAnimation(rotation);
            refreshItem.setActionView(iv);
        }
    }

    /**
     * Hide refreshing button
     */
    protected void hideRefreshing() {
        if (refreshItem != null) {
            // Clearing the animation and the action view puts back the item's normal refresh icon;
            // it is a no-op when no spinner is showing.
            if (refreshItem.getActionView() != null) {
                refreshItem.getActionView().clearAnimation();
                refreshItem.setActionView(null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Backup");
        setContentView(R.layout.activity_backup);
        // Cloud Backup layout
        LinearLayout layoutBuyCloud = (LinearLayout) findViewById(R.id.LinearLayout_BuyCloud);
        LinearLayout layoutCloud = (LinearLayout) findViewById(R.id.LinearLayout_Cloud);
        // Is premium unlocked?
        if (PremiumState.basicUnlocked) {
            // Unlocked users see the cloud controls with both buttons disabled; nothing in this
            // class enables them.
            layoutBuyCloud.setVisibility(View.GONE);
            layoutCloud.setVisibility(View.VISIBLE);
            // Cloud backup button
            Button btBackupCloud = (Button) findViewById(R.id.button_backup_cloud);
            Button btRestoreCloud = (Button) findViewById(R.id.button_restore_cloud);
            // Disable cloud buttons
            btBackupCloud.setEnabled(false);
            btRestoreCloud.setEnabled(false);
            // Click listeners
            btBackupCloud.setOnClickListener(new BackupButtonListener(this));
            btRestoreCloud.setOnClickListener(new RestoreButtonListener(this));
        } else {
            layoutBuyCloud.setVisibility(View.VISIBLE);
            layoutCloud.setVisibility(View.GONE);

            TextView tvBuyCloud = (TextView) findViewById(R.id.buy_cloud);
            tvBuyCloud.setOnClickListener(new LicensesClickListener(this));
        }
        // Set folder field
        TextView folderText = (TextView) findViewById(R.id.folder);
        // The folder field shows the current backup path, and the path picker receives this view.
        folderText.setText(AppPreferences.backupPath);
        // Click listeners
        Button btChangeFolder = (Button) findViewById(R.id.button_folder);
        // The picker gets the folder view, so a newly chosen path can be shown in it.
        btChangeFolder.setOnClickListener(new PathPickerClickListener(this, folderText));
        Button btBackup = (Button) findViewById(R.id.button_backup);
        btBackup.setOnClickListener(new BackupNowClickListener(this));
        Button btRestore = (Button) findViewById(R.id.button_restore);
        btRestore.setOnClickListener(new RestoreNowClickListener(this));
        // Backup date
        updateLocalBackupStatus();
        // Request permissions
        requestStoragePermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.backup, menu);
        // The refresh item must be captured before refreshCloudStatus, because showRefreshing
        // needs it to show the spinner.
        refreshItem = menu.findItem(R.id.action_refresh);
        // Actualizar estado
        refreshCloudStatus();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onAction;
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // The refresh action repeats the same status request that menu creation made.
                refreshCloudStatus();
                onAction = true;
                break;
            default:
                onAction = super.onOptionsItemSelected(item);
        }
        return onAction;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102: {
                // Only a refusal changes the screen: the backup date text is replaced by the
                // permission error. An empty result array from a cancelled request counts as
                // refused.
                TextView backupDateText = (TextView) findViewById(R.id.backup_date);
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    backupDateText.setText(getString(R.string.error_nopermissiongranted));
                }
                break;
            }
            default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
