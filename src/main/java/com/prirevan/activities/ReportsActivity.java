/*
 * Lists the report types from ReportTypes, with a new adapter set on every resume. Type 0 opens
 * FilterActivity for a result with code 1, and its status, gender, breed and phenotype extras are
 * passed to ReportManager.showCanaryReport. Type 1 opens CanariesActivity with Status 0, and type
 * 2 runs the egg report. ReportManager.context is set to this activity before each report call.
 */
package com.prirevan.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prirevan.R;
import com.prirevan.genotype.ReportItem;
import com.prirevan.genotype.ReportManager;
import com.prirevan.genotype.ReportTypes;
import com.prirevan.global.AppPreferences;
import com.prirevan.global.HelpUrls;

public final class ReportsActivity extends ListActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is handled; a cancelled filter shows nothing.
        if (resultCode == RESULT_OK) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            switch (requestCode) {
                case 1:
                    // Filter chosen in FilterActivity
                    int status = data.getIntExtra("Status", 0);
                    int gender = data.getIntExtra("Gender", 0);
                    int breed = data.getIntExtra("Breed", 0);
                    String freeText = data.getStringExtra("Phenotype");
                    // The static context must point at this activity before each show call, or the
                    // report would use whichever activity set it last.
                    ReportManager.context = this;
                    ReportManager.showCanaryReport(status, gender, breed, freeText);
                    break;
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Reports");
        setContentView(R.layout.activity_reports);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reports, menu);
        return true;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Any exception, such as a failure to start an activity, is swallowed, so a failed tap
        // does nothing. Types other than 0, 1 and 2 are ignored.
        try {
            ReportItem report;
            report = (ReportItem) getListAdapter().getItem(position);
            if (report != null) {
                switch (report.type) {
                    case 0:
                        Intent viewCanaryIntent = new Intent(this, FilterActivity.class);
                        startActivityForResult(viewCanaryIntent, 1);
                        break;
                    case 1:
                        Intent viewCanariesIntent = new Intent(this, CanariesActivity.class);
                        viewCanariesIntent.putExtra("Status", 0);
                        startActivity(viewCanariesIntent);
                        break;
                    case 2:
                        ReportManager.context = this;
                        ReportManager.showEggReport();
                        break;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = true;
        switch (item.getItemId()) {
            case R.id.action_help:
                Intent helpIntent = new Intent(Intent.ACTION_VIEW, HelpUrls.getHelpUri("index.html"));
                startActivity(helpIntent);
                break;
            default:
                selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilt on each resume, so returning from a report or the filter screen shows the
        // current list.
        ListAdapter adapter = new ReportListAdapter(this, ReportTypes.getReports());
        setListAdapter(adapter);
    }
}
