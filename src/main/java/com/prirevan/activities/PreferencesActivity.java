/*
 * Hosts SettingsFragment and routes runtime permission requests for it. A caller registers a
 * PermissionResultCallback, then calls requestPermission with 100 for calendar reading or 102 for
 * storage writing. Results from the system arrive in onRequestPermissionsResult and are forwarded
 * to the callback. The menu opens the store listing or the settings help page.
 */
package com.prirevan.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.prirevan.R;
import com.prirevan.fragments.SettingsFragment;
import com.prirevan.global.AppPreferences;
import com.prirevan.global.HelpUrls;

public class PreferencesActivity extends PreferenceActivity {
    private PermissionResultCallback permissionCallback;

    /**
     * For 100, a permission that is already granted calls the callback at once with a built grant
     * array, so the caller handles both paths the same way. For 102, an existing grant produces no
     * callback at all. Any other id does nothing. The callback must be set beforehand, or the
     * already-granted case is silent.
     */
    public void requestPermission(int permissionId) {
        switch (permissionId) {
            case 100:
                int result = ContextCompat.checkSelfPermission(PreferencesActivity.this, Manifest.permission.READ_CALENDAR);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PreferencesActivity.this, new String[]{Manifest.permission.READ_CALENDAR}, permissionId);
                } else if (permissionCallback != null) {
                    int[] grants = new int[1];
                    grants[0] = PackageManager.PERMISSION_GRANTED;
                    permissionCallback.onPermissionsResult(permissionId, new String[]{Manifest.permission.READ_CALENDAR}, grants);
                }
                break;
            case 102:
                int writeResult = ContextCompat.checkSelfPermission(PreferencesActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writeResult != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PreferencesActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionId);
                }
                break;
        }
    }

    public void setPermissionCallback(PermissionResultCallback permissionCallback) {
        // Only one callback is held; each call replaces the previous one.
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Preferences");
        // Replacing into android.R.id.content lets the fragment fill the window without a layout
        // of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = true;
        switch (item.getItemId()) {
            case R.id.action_store:
                String url;
                String appPackageName = getPackageName();
                // The market scheme opens the store app. If no activity handles it,
                // ActivityNotFoundException switches to the web store page.
                try {
                    url = "market://details?id=" + appPackageName;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException anfe) {
                    url = "http://play.google.com/store/apps/details?id=com.prirevan";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            case R.id.action_help:
                Intent helpIntent = new Intent(Intent.ACTION_VIEW, HelpUrls.getHelpUri("settings.html"));
                startActivity(helpIntent);
                break;
            default:
                selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded for every request code, including ones not started through requestPermission,
        // so the callback must check the code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
