package com.prirevan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;

/**
 * Chooses the list's status, sex, breed and, for a breed, one of the phenotypes its canaries
 * have. Apply returns the four values with RESULT_OK; cancel returns RESULT_CANCELED.
 */
public class FilterActivity extends Activity {
    Spinner aviarySpinner;
    Spinner genderSpinner;
    Spinner breedSpinner;
    Spinner phenotypeSpinner;
    Context context;
    // The phenotype to select once the breed's phenotypes are listed; "" selects all.
    String phenotype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Filter");
        setContentView(R.layout.canaries_filter);
        setTitle(R.string.canaries_filter);
        context = this;
        aviarySpinner = (Spinner) findViewById(R.id.canaries_status);
        genderSpinner = (Spinner) findViewById(R.id.canaries_gender);
        breedSpinner = (Spinner) findViewById(R.id.canaries_breed);
        phenotypeSpinner = (Spinner) findViewById(R.id.canaries_phenotype);

        Intent intent = getIntent();
        phenotype = intent.getStringExtra("Phenotype");
        if (phenotype == null) phenotype = "";
        aviarySpinner.setSelection(intent.getIntExtra("Status", 0));
        genderSpinner.setSelection(intent.getIntExtra("Gender", 0));
        breedSpinner.setSelection(intent.getIntExtra("Breed", 0));
        // "All" until the breed's phenotypes are listed.
        phenotypeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.all)}));
        breedSpinner.setOnItemSelectedListener(new FilterSelectionListener(this));

        ((Button) findViewById(R.id.button_accept)).setOnClickListener(new FilterApplyClickListener(this));
        ((Button) findViewById(R.id.button_cancel)).setOnClickListener(new FilterCancelClickListener(this));
    }
}
