package com.prirevan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.Egg;
import com.prirevan.global.AppPreferences;

import java.util.Date;

/**
 * One clutch: its counts, cage and notes are edited and saved; each born chick is ringed into a
 * new canary, and the clutch is removed once all of them are. Opened with the "Egg" extra; any
 * change ends with RESULT_OK.
 */
public class EggActivity extends Activity {
    Egg egg;
    int ringedCount;
    int bornCount;
    TextView ringedField;
    /** Fields were changed since the clutch was last saved. */
    boolean changed;
    /** The counts hold together: laid >= fertilized >= born >= ringed. */
    boolean valid;

    private EditText laidField, fertilizedField, bornField, cageField, notesField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Egg");
        setTitle(R.string.eggs_title_clutch);
        setContentView(R.layout.eggs_clutch);
        egg = getIntent().getParcelableExtra("Egg");
        ringedCount = egg.ringed;
        bornCount = egg.born;

        Canary father = egg.getFather();
        Canary mother = egg.getMother();
        ((TextView) findViewById(R.id.eggs_father)).setText(father == null ? getString(R.string.unknown) : father.toString());
        ((TextView) findViewById(R.id.eggs_mother)).setText(mother == null ? getString(R.string.unknown) : mother.toString());
        java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        ((TextView) findViewById(R.id.eggs_date)).setText(egg.date > 0 ? df.format(new Date(egg.date)) : getString(R.string.unknown));
        // The expected hatching, from the lay date: incubation start plus the days to hatch.
        long hatch = egg.date + (AppPreferences.incubationDays + AppPreferences.birthDays) * DateUtils.DAY_IN_MILLIS;
        ((TextView) findViewById(R.id.birthday_value)).setText(egg.date > 0 ? df.format(new Date(hatch)) : getString(R.string.unknown));

        laidField = field(R.id.eggs_laid, egg.laid, new EggFieldFocusListener(this));
        fertilizedField = field(R.id.eggs_fertilized, egg.fertilized, new EggFieldFocusListener(this));
        bornField = field(R.id.eggs_born, egg.born, new EggFieldFocusListener(this));
        cageField = (EditText) findViewById(R.id.eggs_cage);
        cageField.setText(egg.cage);
        cageField.setOnFocusChangeListener(new EggFieldFocusListener(this));
        notesField = (EditText) findViewById(R.id.eggs_notes);
        notesField.setText(egg.notes);
        notesField.setOnFocusChangeListener(new EggFocusChangeListener(this));
        // The ringed count only grows by ringing: pressing it or its label offers to ring a chick.
        ringedField = (TextView) findViewById(R.id.eggs_ringed);
        ringedField.setText(String.valueOf(ringedCount));
        ringedField.setOnTouchListener(new EggTouchListener(this));
        findViewById(R.id.eggs_ringed_label).setOnTouchListener(new EggTouchPerformClickListener(this));
        findViewById(R.id.eggs_genetic).setOnClickListener(new EggGeneticClickListener(this));
    }

    private EditText field(int id, int value, EggFieldFocusListener listener) {
        EditText field = (EditText) findViewById(id);
        field.setText(String.valueOf(value));
        field.setOnFocusChangeListener(listener);
        return field;
    }

    private static int number(TextView field) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void readFields() {
        int laid = number(laidField), fertilized = number(fertilizedField), born = number(bornField);
        String cage = cageField.getText().toString(), notes = notesField.getText().toString();
        changed |= laid != egg.laid | fertilized != egg.fertilized | born != egg.born
                | !cage.equals(egg.cage) | !notes.equals(egg.notes) | ringedCount != egg.ringed;
        valid = laid >= fertilized & fertilized >= born & born >= ringedCount;
        if (valid) {
            egg.laid = laid;
            egg.fertilized = fertilized;
            egg.born = born;
            egg.cage = cage;
            egg.notes = notes;
            bornCount = born;
        }
    }

    void saveEgg() {
        readFields();
        egg.ringed = ringedCount;
        egg.save();
    }

    void confirmEggCount() {
        readFields();
        if (!valid) {
            showError();
        } else if (bornCount > ringedCount) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.confirm_title));
            alert.setMessage(getString(R.string.eggs_ring_confirm, bornCount, ringedCount));
            alert.setPositiveButton(android.R.string.ok, new EggDialogOkListener(this));
            alert.setNegativeButton(android.R.string.cancel, new EggDialogCancelListener(this));
            alert.show();
        } else {
            Toast.makeText(this, getString(R.string.eggs_none_to_ring), Toast.LENGTH_SHORT).show();
        }
    }

    void showRingDialog() {
        EditText number = (EditText) getLayoutInflater().inflate(R.layout.eggs_ring, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.eggs_ring_title));
        alert.setView(number);
        alert.setPositiveButton(android.R.string.ok, new EggAddCanaryListener(this, number));
        alert.setNegativeButton(android.R.string.cancel, new EggCancelDialogListener(this));
        alert.show();
    }

    private void showError() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.error_title));
        alert.setMessage(getString(R.string.eggs_counts_wrong));
        alert.setIcon(R.drawable.ic_dialog_alert);
        alert.setNegativeButton(android.R.string.ok, new EggErrorCancelListener(this));
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eggs_clutch, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.eggs_action_save) {
            readFields();
            if (valid) {
                saveEgg();
                setResult(RESULT_OK);
                finish();
            } else {
                showError();
            }
            return true;
        } else if (item.getItemId() == R.id.eggs_action_delete) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.confirm_title));
            alert.setMessage(getString(R.string.eggs_delete_confirm));
            alert.setIcon(R.drawable.ic_dialog_alert);
            alert.setPositiveButton(android.R.string.yes, new EggDeleteConfirmListener(this));
            alert.setNegativeButton(android.R.string.no, new EggDismissCancelListener(this));
            alert.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Back keeps what was typed when the counts hold together. */
    @Override
    public void onBackPressed() {
        readFields();
        if (changed & valid) {
            saveEgg();
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
