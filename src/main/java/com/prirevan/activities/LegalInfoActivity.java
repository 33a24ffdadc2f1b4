package com.prirevan.activities;

import android.app.Activity;
import android.os.Bundle;

import com.prirevan.R;

/**
 * Shows the app's legal information: its copyright and the licences of the libraries it uses.
 */
public class LegalInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
    }
}
