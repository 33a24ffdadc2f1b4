package com.prirevan.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.InbreedingCalculator;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.PremiumState;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A new lay: the pair picked from the canary list, lay date and time, cage and egg count. Saving
 * stores the clutch (and, with birth reminders ticked, its calendar events) and returns it as the
 * "Egg" result. The pair's inbreeding shows here behind the consanguinity licence.
 */
public class LayActivity extends Activity {
    Canary male;
    Canary female;
    TextView cageView;
    CheckBox birthCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Lay");
        setTitle(R.string.eggs_title_lay);
        setContentView(R.layout.eggs_lay);

        // One calendar and one format for the pickers, the shown text and the save.
        Calendar cal = Calendar.getInstance();
        DateFormat fmt = android.text.format.DateFormat.getDateFormat(this);
        TextView dateView = (TextView) findViewById(R.id.eggs_date);
        dateView.setText(fmt.format(cal.getTime()));
        dateView.setOnClickListener(new DatePickerClickListener(this, cal, dateView, fmt));
        // The time is always "HH:MM", as the picker and the save parse it.
        TextView timeView = (TextView) findViewById(R.id.eggs_time);
        if (AppPreferences.eggsTimeFixed) {
            timeView.setText(AppPreferences.eggsTime);
        } else {
            timeView.setText(String.format(Locale.US, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
            timeView.setOnClickListener(new LayTimeClickListener(this, timeView, cal));
        }

        findViewById(R.id.eggs_father).setOnClickListener(new PickFatherListener(this));
        findViewById(R.id.eggs_mother).setOnClickListener(new PickMotherListener(this));
        cageView = (TextView) findViewById(R.id.eggs_cage);
        findViewById(R.id.eggs_genetic).setOnClickListener(new GeneticClickListener(this));

        ((TextView) findViewById(R.id.eggs_reminders_info)).setText(getString(R.string.eggs_reminders_info,
                AppPreferences.incubationDays, AppPreferences.ovoscopeDays, AppPreferences.birthDays));
        birthCheck = (CheckBox) findViewById(R.id.chkBirth);
        birthCheck.setOnCheckedChangeListener(new LayCheckedChangeListener(this));
        // Ticked from the settings, the box asks for the calendar access it needs at once.
        birthCheck.setChecked(AppPreferences.calendarUse);

        findViewById(R.id.eggs_save).setOnClickListener(new SaveEggListener(this, fmt, dateView, timeView));

        findViewById(R.id.eggs_consanguinity_guide).setOnClickListener(new OpenConsanguinityGuideListener(this));
        findViewById(R.id.eggs_felch_guide).setOnClickListener(new OpenFelchGuideListener(this));
        findViewById(R.id.eggs_felch_chart).setOnClickListener(new OpenHelpListener(this));
        findViewById(R.id.eggs_buy_consanguinity).setOnClickListener(new OpenLicensesListener(this));
        showConsanguinity();
    }

    /** The inbreeding of the picked pair, or the consanguinity licence's buy link. */
    private void showConsanguinity() {
        boolean unlocked = PremiumState.consanguinityUnlocked;
        findViewById(R.id.eggs_buy_consanguinity).setVisibility(unlocked ? View.GONE : View.VISIBLE);
        TextView inbreeding = (TextView) findViewById(R.id.eggs_inbreeding);
        TextView felch = (TextView) findViewById(R.id.eggs_felch);
        if (unlocked & male != null & female != null) {
            InbreedingCalculator calc = new InbreedingCalculator(male, female);
            inbreeding.setText(getString(R.string.eggs_inbreeding, String.format(Locale.US, "%.2f%%", calc.inbreedingCoefficient * 100)));
            felch.setText(getString(R.string.eggs_felch,
                    calc.male == null ? getString(R.string.unknown) : calc.male.toString(), calc.percentOne,
                    calc.female == null ? getString(R.string.unknown) : calc.female.toString(), calc.percentTwo,
                    calc.generations));
            inbreeding.setVisibility(View.VISIBLE);
            felch.setVisibility(View.VISIBLE);
        } else {
            inbreeding.setVisibility(View.GONE);
            felch.setVisibility(View.GONE);
        }
    }

    void setCalendarVisible(boolean visible) {
        findViewById(R.id.eggs_reminders_info).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestCalendarPermission() {
        if (checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            setCalendarVisible(true);
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.confirm_title));
            alert.setMessage(getString(R.string.eggs_permission_calendar));
            alert.setIcon(R.drawable.ic_dialog_alert);
            alert.setPositiveButton(android.R.string.yes, new CalendarPermissionListener(this));
            alert.setNegativeButton(android.R.string.no, new CalendarDeniedListener(this));
            alert.setOnKeyListener(new CalendarDismissKeyListener(this));
            alert.show();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (!granted) birthCheck.setChecked(false);
            setCalendarVisible(granted);
        }
    }

    /** Writes one event, with an alert at its start, into the calendar; false if it can't. */
    boolean addCalendarEvent(int calendarId, String title, String description, long start, long end, boolean allDay) {
        try {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
            Uri uri = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) return false;
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (RuntimeException e) {
            Log.e(LayActivity.class.getSimpleName(), "Can't write the event " + title, e);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        Canary canary = data.getParcelableExtra("Canary");
        if (requestCode == 1) {
            male = canary;
            ((TextView) findViewById(R.id.eggs_father)).setText(male.toString());
        } else if (requestCode == 2) {
            female = canary;
            ((TextView) findViewById(R.id.eggs_mother)).setText(female.toString());
        }
        showConsanguinity();
    }
}
