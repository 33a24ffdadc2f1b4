/*
 * Shows the license list from LicenseRegistry and lets the user view or buy each license. The list
 * is rebuilt on every resume, so changes made by a purchase appear when the user returns to the
 * screen. Tapping an enabled license opens a dialog with its purchase date and details, read from
 * PremiumState. Tapping a disabled one starts the shared billing helper's purchase flow with
 * request code 10001. That result comes back through onActivityResult to the helper, and from
 * there to purchaseListener. The menu opens legal info, restores purchases by running billing
 * setup again, or asks for confirmation before a license report is sent.
 */
package com.prirevan.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.LicenseInfo;
import com.prirevan.licenses.LicenseRegistry;
import com.prirevan.licenses.PremiumState;
import com.prirevan.network.ServerApi;
import com.utils.billing.OnPurchaseFinishedListener;
import com.utils.billing.Purchase;

public final class LicensesActivity extends ListActivity {

    /**
     * Passed to launchPurchaseFlow in onListItemClick, so it receives the outcome of any purchase
     * started from this screen.
     */
    OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

    private void populateList() {
        // Called from onResume, so a fresh adapter over the current registry replaces the old one
        // each time the screen comes back to the front.
        ListAdapter adapter = new LicenseListAdapter(this, LicenseRegistry.getLicenses());
        setListAdapter(adapter);
    }

    /**
     * Sends AppPreferences.report to the server, with ReportResponseHandler receiving the reply.
     * An exception thrown while starting the send shows a short toast with the backup failure text
     * in red. The red is set on the toast's standard message view, which is looked up by
     * android.R.id.message.
     */
    protected void sendLicenseReport() {
        try {
            ServerApi.sendReport(AppPreferences.report, new ReportResponseHandler(this));
        } catch (Exception e) {
            Toast backupToast = Toast.makeText(getApplicationContext(), getString(R.string.backup_fail), Toast.LENGTH_SHORT);
            TextView v = (TextView) backupToast.getView().findViewById(android.R.id.message);
            v.setTextColor(Color.RED);
            backupToast.show();
        }
    }

    void showMessage(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        AlertDialog alert = bld.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                // 10001 is the request code that onListItemClick passes to launchPurchaseFlow. The
                // billing helper gets the result first, and the superclass is called a second time
                // only when a helper exists and reports that it did not handle the result.
                if (AppPreferences.billingHelper != null && !AppPreferences.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Licenses");
        setContentView(R.layout.activity_license);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.licenses, menu);
        return true;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // location records the last step reached and is appended to the error toast in the catch.
        // A failure therefore shows getListAdapter, License, Launch Purchase or AlertDialog,
        // followed by the exception message.
        String location = "getListAdapter\n";
        try {
            LicenseInfo li = (LicenseInfo) getListAdapter().getItem(position);
            location = "License\n";
            if (li != null) {
                if (li.enabled) {
                    StringBuilder license = new StringBuilder();
                    // When no purchase matches the key, these defaults remain. The dialog then
                    // shows the date for time 0 and the text N/A.
                    Long installTime = 0L;
                    String desc = "N/A";
                    license.append(getString(R.string.license)).append(": ").append(getString(li.titleId)).append("\n");
                    // While PremiumState.refreshing is set, every enabled license shows the app's
                    // last update time and the VIP text instead of its purchase data.
                    if (PremiumState.refreshing) {
                        installTime = AppPreferences.lastUpdate;
                        desc = getString(R.string.vip);
                    } else {
                        Purchase i = null;
                        // Only these five keys map to a stored Purchase; any other key leaves i
                        // null, so the defaults above are used.
                        if (li.key.equals("premium")) {
                            i = PremiumState.basicDialog;
                        } else if (li.key.equals("lipochrome")) {
                            i = PremiumState.lipochromeDialog;
                        } else if (li.key.equals("consanguinity")) {
                            i = PremiumState.consanguinityDialog;
                        } else if (li.key.equals("shape")) {
                            i = PremiumState.shapeDialog;
                        } else if (li.key.equals("singing")) {
                            i = PremiumState.singingDialog;
                        }
                        if (i != null) {
                            installTime = i.getPurchaseTime();
                            desc = i.getDetails();
                        }
                    }
                    license.append(getString(R.string.date)).append(": ").append(
                            DateUtils.formatDateTime(this, installTime,
                                    DateUtils.FORMAT_SHOW_YEAR |
                                            DateUtils.FORMAT_SHOW_DATE |
                                            DateUtils.FORMAT_SHOW_TIME)).append("\n");
                    license.append("\n").append(desc).append("\n");
                    location = "AlertDialog\n";

                    AlertDialog.Builder licenseBld = new AlertDialog.Builder(this);
                    licenseBld.setMessage(license);
                    licenseBld.setNeutralButton(getString(android.R.string.ok), null);
                    AlertDialog alert = licenseBld.create();
                    alert.show();
                } else {
                    // A purchase goes ahead only for the premium license itself, or for any
                    // license once the basic one is unlocked. Otherwise the user is told the basic
                    // license is required.
                    if (PremiumState.basicUnlocked | li.key.equals("premium")) {
                        // shape and singing are never launched for purchase; a toast says they are
                        // under development.
                        if ((li.key.equals("shape") | li.key.equals("singing"))) {
                            Toast.makeText(this, R.string.under_development, Toast.LENGTH_LONG).show();
                        } else {
                            location = "Launch Purchase\n";
                            // When no billing helper exists yet, this tap only starts setup and
                            // does not launch the purchase, so the user has to tap again to reach
                            // launchPurchaseFlow.
                            if (AppPreferences.billingHelper == null) {
                                AppPreferences.setupBilling();
                            } else {
                                // The developer payload is AppPreferences.payloads at
                                // payloadIndex. If that index is outside the array, the exception
                                // ends in the error toast with location Launch Purchase.
                                AppPreferences.billingHelper.launchPurchaseFlow(
                                        this, li.key, 10001, purchaseListener,
                                        AppPreferences.payloads[AppPreferences.payloadIndex]);
                            }
                        }
                    } else {
                        Toast.makeText(this, R.string.basic_required, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_purchasing) +
                            location + e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = true;
        switch (item.getItemId()) {
            case R.id.menu_legal:
                startActivity(new Intent(this, LegalInfoActivity.class));
                break;
            case R.id.action_licenses_restore:
                Log.d(LicensesActivity.class.getSimpleName(), "Restoring licenses.");
                // Restore reuses the same setup call made before a first purchase; no other
                // restore step happens here.
                AppPreferences.setupBilling();
                break;
            case R.id.menu_report_license:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.confirm_title));
                alert.setMessage(getString(R.string.report_license_warning));
                alert.setIcon(R.drawable.ic_dialog_alert);
                // The report is sent only through the yes listener; no goes to
                // LicensesCancelListener.
                alert.setPositiveButton(android.R.string.yes, new LicensesConfirmListener(this));
                alert.setNegativeButton(android.R.string.no, new LicensesCancelListener(this));
                alert.show();
                break;
            default:
                selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    @Override
    protected void onResume() {
        super.onResume();
        populateList();
    }

}
