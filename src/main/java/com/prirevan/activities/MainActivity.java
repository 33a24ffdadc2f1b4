/*
 * Runs the app's main screen. onCreate takes the SHA-1 digest of each signing certificate of the
 * package and compares it with two known values. If neither matches, it shows an error, moves the
 * task to the back and starts an ExitRunnable thread. Otherwise startVerified builds the screen:
 * it sets analytics from which certificate matched, asks for the accounts permission, updates the
 * title and can open an egg from a VIEW intent. onResume checks Play services, registers a
 * connectivity receiver that onPause removes, starts billing setup at most once per process, and
 * shows or hides the tile labels.
 */
package com.prirevan.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.Egg;
import com.prirevan.global.AppPreferences;
import com.prirevan.global.ConnectivityReceiver;
import com.prirevan.global.HelpUrls;
import com.prirevan.licenses.PremiumState;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lib.util.HexUtils;
import com.lib.util.PackageUtils;

import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Static, so it stays set across new MainActivity instances for the life of the process, and
     * runSetupTask runs at most once from onResume.
     */
    private static Boolean billingInitialized = false;
    private ConnectivityReceiver connectivityReceiver;

    @SuppressLint("InlinedApi")
    private Intent createShareIntent() {
        Intent sharingIntent = null;
        try {
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The method's SuppressLint covers FLAG_ACTIVITY_NEW_DOCUMENT, which this branch uses
            // only on API 21 and above.
            if (Build.VERSION.SDK_INT < 21) {
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            } else {
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_app_desc));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_desc)
                    + " http://play.google.com/store/apps/details?id=com.prirevan");
        } catch (Exception ignore) {
        }
        // If building the intent throws, null is returned and passed on to createChooser.
        return sharingIntent;
    }

    private boolean checkPlayServices() {
        boolean valid = true;
        GoogleApiAvailability gapi = GoogleApiAvailability.getInstance();
        int resultCode = gapi.isGooglePlayServicesAvailable(this);
        // 0 is the library's success code. For any other code, a resolvable error shows the
        // library dialog with request code 1001, and a cancel there finishes the activity in
        // onActivityResult. An unresolvable error finishes the activity at once. Either way false
        // is returned, so onResume skips registering the receiver.
        if (resultCode != 0) {
            if (gapi.isUserResolvableError(resultCode)) {
                gapi.showErrorDialogFragment(this, resultCode, 1001);
            } else {
                Toast.makeText(this, getString(R.string.error_googleplay_unrecoverable), Toast.LENGTH_LONG).show();
                finish();
            }
            valid = false;
        }
        return valid;
    }

    final void updateTitle() {
        Log.d(MainActivity.class.getSimpleName(), "Updating Main Activity title.");
        // The title suffix is the VIP text while refreshing and empty once basic is unlocked.
        // Otherwise it is the expired text if a refresh is needed, or the trial text if not.
        // Example: basicUnlocked false with needsRefresh true gives the app name followed by the
        // expired text.
        String t = "";
        if (PremiumState.refreshing)
            t = getString(R.string.vip);
        else {
            if (!PremiumState.basicUnlocked)
                if (PremiumState.needsRefresh)
                    t = getString(R.string.expired);
                else
                    t = getString(R.string.trial);
        }
        setTitle(getString(R.string.app_name) + " " + t);
        // The pending message is checked on every title update, so each call with text pending can
        // show it again.
        if (!AppPreferences.pendingText.isEmpty()) {
            showMotd();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestAccountsPermission() {
        // Nothing happens when the permission is already granted. If the system wants a rationale,
        // a dialog is shown whose yes goes to AccountsPermissionListener. Otherwise a request with
        // code 103 is made, and a grant in onRequestPermissionsResult queries the billing
        // inventory.
        int result = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.confirm_title));
                alert.setMessage(getString(R.string.permission_accounts_rationale));
                alert.setIcon(R.drawable.ic_dialog_alert);
                alert.setPositiveButton(android.R.string.yes, new AccountsPermissionListener(this));
                alert.setNegativeButton(android.R.string.no, new MainCancelButtonListener(this));
                alert.setOnKeyListener(new MainDismissKeyListener(this));
                alert.show();
            } else {
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 103);
            }

        }
    }

    private void showBackup() {
        Intent viewBackupIntent = new Intent(this, BackupActivity.class);
        startActivity(viewBackupIntent);
    }

    private void showCalendar() {
        try {
            // Builds the calendar provider's time/<current ms> URI so the calendar app opens at
            // now. If no app can handle it, the exception shows the no-calendar toast.
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
            builder.appendPath("time");
            builder.appendPath(Long.toString(System.currentTimeMillis()));
            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_nocalendar), Toast.LENGTH_SHORT).show();
        }
    }

    private void showHelp() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, HelpUrls.getHelpUri("index.html"));
        startActivity(browserIntent);
    }

    final void showLicenses() {
        Intent viewLicensesIntent = new Intent(this, LicensesActivity.class);
        startActivity(viewLicensesIntent);
    }

    private void showReports() {
        if (PremiumState.needsRefresh) {
            showTrialExpiredDialog();
        } else {
            Intent viewReportsIntent = new Intent(this, ReportsActivity.class);
            startActivity(viewReportsIntent);
        }
    }

    private void showSettings() {
        Intent viewSettingsIntent = new Intent(this, PreferencesActivity.class);
        // Request code 1 makes onActivityResult flag backup data as changed and reload preferences
        // when settings closes, whatever the result code.
        startActivityForResult(viewSettingsIntent, 1);
    }

    public void showTrialExpiredDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.trialexpired));
        alert.setMessage(getString(R.string.buypremium));
        alert.setNegativeButton(getString(android.R.string.cancel), new MainCancelListener(this));
        alert.setPositiveButton(getString(R.string.action_register), new ShowLicensesListener(this)).show();
    }

    public void showMotd() {
        int versionCode = PackageUtils.getVersionCode(this);
        // min and max left at 0 mean the message has no version range.
        int min = 0;
        int max = 0;
        String motd = null;
        try {
            // pendingText may be JSON with optional Min, Max and Motd keys, or plain text. Text
            // that does not parse becomes the message as a whole, with no range.
            JSONObject jObj = new JSONObject(AppPreferences.pendingText);
            if (jObj.has("Min"))
                min = jObj.getInt("Min");
            if (jObj.has("Max"))
                max = jObj.getInt("Max");
            if (jObj.has("Motd"))
                motd = jObj.getString("Motd");
        } catch (JSONException e) {
            motd = AppPreferences.pendingText;
        }

        // A message is shown when no version range is set, or when this version lies within the
        // range.
        boolean showMotd = ((min == 0) & (max == 0) |
                (versionCode >= min) &
                (versionCode <= max)) &
                (motd != null);
        // Example: Min 10, Max 20 with a Motd is shown for version code 15 but not for 25. With
        // only Min 10 given, max stays 0, so version 15 fails versionCode <= max and nothing is
        // shown. JSON without Motd is never shown.
        if (showMotd) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.motd));
            alert.setMessage(motd);
            alert.setPositiveButton(getString(android.R.string.ok), new DismissClickListener(this)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Reload the settings preferences
                AppPreferences.backupManager.dataChanged();
                AppPreferences.loadPreferences();
                break;
            case 1001:
                // Only a cancelled Play services fix finishes the activity; other results leave
                // the next onResume to check again.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, getString(R.string.error_googleplay_recoverable), Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0: unknown signature, 1: primary certificate, 2: secondary certificate
        int signatureType = 0;
        try {
            Log.d(MainActivity.class.getSimpleName(), "Requesting package information");
            // Stored for other screens; LicensesActivity shows lastUpdate while premium state is
            // refreshing.
            AppPreferences.installTime = PackageUtils.getFirstInstallTime(this);
            AppPreferences.lastUpdate = PackageUtils.getLastUpdateTime(this);
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
            // Each certificate's digest comes from the BC provider and is compared as hex, and the
            // loop stops at the first accepted match. Any exception, for instance a missing
            // provider, leaves signatureType at 0 and takes the refusal path.
            for (Signature sig : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA1", "BC");
                md.update(sig.toByteArray());
                String signature = HexUtils.toHex(md.digest());
                // Primary certificate.
                if ("9ABE3B5FADFEA6DD15074974239ADBBFFCA511D4".equals(signature)) {
                    signatureType = 1;
                    break;
                }
                // Secondary certificate, accepted only on non-debuggable builds.
                boolean secondary = "56A37130C5A1821B0D7532C1822CA1D961223EF7".equals(signature);
                if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0 & secondary) {
                    signatureType = 2;
                    break;
                }
            }
        } catch (Exception ignore) {
        }
        // Verify certificate
        if (signatureType == 0) {
            Toast.makeText(this, getString(R.string.error_corrupted), Toast.LENGTH_LONG).show();
            // No content view is set on this path, which onResume checks for. Exiting is left to
            // ExitRunnable on its own thread.
            moveTaskToBack(true);
            new Thread(new ExitRunnable(this)).start();
        } else {
            startVerified(signatureType);
        }
    }

    /**
     * The start of a build signed by its maker (signatureType 1 or 2): the main screen.
     */
    final void startVerified(int signatureType) {
        // MainActionListener is registered with AppPreferences' startup listeners before any
        // screen setup.
        AppPreferences.addStartupListener(new MainActionListener(this));

        // Analytics is enabled only for the primary certificate, so a secondary-signed build runs
        // with it off.
        AppPreferences.analyticsEnabled = signatureType == 1;
        Intent startingIntent = getIntent();
        String action = startingIntent.getAction();

        AppPreferences.trackScreen("Main");

        setContentView(R.layout.activity_main);

        TextView notTranslated = (TextView) findViewById(R.id.not_translated);
        // The untranslated notice shows only when the resources in use are the English ones while
        // the device language is not English, meaning no translation was found for that language.
        if ((!getString(R.string.isocode).equals("en")) | (Locale.getDefault().getLanguage().equals("en"))) {
            notTranslated.setVisibility(View.GONE);
        } else {
            notTranslated.setVisibility(View.VISIBLE);
            notTranslated.setText(getString(R.string.not_translated));
            Linkify.addLinks(notTranslated, Linkify.ALL);
        }
        requestAccountsPermission();
        updateTitle();
        if (Intent.ACTION_VIEW.equals(action)) {
            String id = startingIntent.getDataString();
            String[] parts = id.split("/");
            if (parts.length > 1) {
                long eggId = 0;
                try {
                    eggId = Long.parseLong(parts[4]);
                } catch (Exception ignore) {
                }
                if (eggId > 0) {
                    // The egg from CanaryRepository is passed to EggsActivity under the extra key
                    // Egg.
                    Egg egg = CanaryRepository.findEgg(eggId);
                    Intent eggIntent = new Intent(this, EggsActivity.class);
                    eggIntent.putExtra("Egg", egg);
                    startActivity(eggIntent);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing helper shared through AppPreferences when the main screen is
        // destroyed.
        AppPreferences.releaseHelper();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = true;

        Log.i("ActionBar", "Selecting item");

        if (item.getItemId() == R.id.action_settings) {
            showSettings();
        } else if (item.getItemId() == R.id.action_share) {
            startActivity(Intent.createChooser(createShareIntent(), getString(R.string.share_app)));
        } else if (item.getItemId() == R.id.action_suggestions) {
            Intent suggestionsIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://suggestions.example"));
            startActivity(suggestionsIntent);
        } else if (item.getItemId() == R.id.about) {
            Intent showAboutBox = new Intent(this, AboutActivity.class);
            startActivity(showAboutBox);
        } else {
            selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The receiver exists only if the Play services check passed in onResume. The null check
        // avoids unregistering one that was never registered, and clearing the field stops a
        // second unregister.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 103:
                // Only a single grant counts; it triggers the billing inventory query.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppPreferences.queryInventory();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (checkPlayServices()) {
            // Register for network connections changed.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            connectivityReceiver = new ConnectivityReceiver();
            registerReceiver(connectivityReceiver, filter);
        }
        // Setup runs only when no helper exists and setup has not already been started in this
        // process.
        if (AppPreferences.billingHelper == null & !billingInitialized) {
            AppPreferences.runSetupTask();
            billingInitialized = true;
        }
        // Show or hide the MainScreen labels
        TableLayout mainScreenTable = (TableLayout) findViewById(R.id.MainScreen);
        // A refused start sets no content view, so there are no labels.
        if (mainScreenTable == null) return;
        // Walks three fixed levels: TableRow, then FrameLayout, then TextView. Only TextViews
        // directly inside a FrameLayout in a row are switched, following
        // AppPreferences.showLabels. GONE also removes the space the label takes.
        for (int i = 0; i < mainScreenTable.getChildCount(); i++) {
            View view = mainScreenTable.getChildAt(i);
            if (view instanceof TableRow) {
                TableRow tableRow = (TableRow) view;
                for (int k = 0; k < tableRow.getChildCount(); k++) {
                    if (tableRow.getChildAt(k) instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) tableRow.getChildAt(k);
                        for (int l = 0; l < frameLayout.getChildCount(); l++) {
                            if (frameLayout.getChildAt(l) instanceof TextView) {
                                if (AppPreferences.showLabels) {
                                    frameLayout.getChildAt(l).setVisibility(View.VISIBLE);
                                } else {
                                    frameLayout.getChildAt(l).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void showAviary() {
        if (PremiumState.needsRefresh) {
            showTrialExpiredDialog();
        } else {
            Intent viewCanariesIntent = new Intent(this, CanariesActivity.class);
            // CanariesActivity is opened with Status 1 here, 2 from showCanaries and 0 from
            // ReportsActivity.
            viewCanariesIntent.putExtra("Status", 1);
            startActivity(viewCanariesIntent);
        }
    }

    /**
     * These View overloads have the public one-View-parameter signature that an XML onClick
     * attribute requires; each simply delegates to the no-argument method.
     */
    public void showAviary(View view) {
        showAviary();
    }

    public void showBackup(View view) {
        showBackup();
    }

    public void showCalendar(View view) {
        showCalendar();
    }

    public void showCanaries() {
        if (PremiumState.needsRefresh) {
            showTrialExpiredDialog();
        } else {
            Intent viewCanariesIntent = new Intent(this, CanariesActivity.class);
            viewCanariesIntent.putExtra("Status", 2);
            startActivity(viewCanariesIntent);
        }
    }

    public void showCanaries(View view) {
        showCanaries();
    }

    public void showEggs() {
        if (PremiumState.needsRefresh) {
            showTrialExpiredDialog();
        } else {
            Intent viewEggsIntent = new Intent(this, EggsActivity.class);
            startActivity(viewEggsIntent);
        }
    }

    public void showEggs(View view) {
        showEggs();
    }

    public void showHelp(View view) {
        showHelp();
    }

    public void showLicenses(View view) {
        showLicenses();
    }

    public void showReports(View view) {
        showReports();
    }

    public void showSettings(View view) {
        showSettings();
    }
}
