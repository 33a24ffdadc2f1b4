/*
 * Saves a laying record from LayActivity. It checks the egg count and the chosen parents, builds
 * the laying time from the date and time fields, inserts an Egg, and may add calendar reminders
 * before returning the egg to the caller. Each failed check ends with a toast and leaves the
 * screen open. The reminders follow settings in AppPreferences and are written through the
 * activity's addCalendarEvent.
 */
package com.prirevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.entities.Egg;
import com.prirevan.global.AppPreferences;
import com.calendars.access.CalendarEntry;
import com.calendars.access.CalendarLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class SaveEggListener implements View.OnClickListener
{
	final LayActivity activity;
	
	private final DateFormat format;
	private final TextView dateView;
	private final TextView timeView;
	
	SaveEggListener(LayActivity activity, DateFormat format,
			TextView dateView, TextView timeView)
	{
		this.activity = activity;
		this.format = format;
		this.dateView = dateView;
		this.timeView = timeView;
	}
	
	@Override
	public void onClick(View v)
	{
		int qty = 0;
		
		try
		{
			// A blank or non-numeric count becomes 0 and, like a negative count, leads to the
			// no-eggs toast.
			qty = Integer.parseInt(((TextView) activity.findViewById(R.id.eggs_qty)).getText().toString());
		}
		catch(Exception ex)
		{
			qty = 0;
		}
		
		if(qty > 0)
		{
			// Both parents must be picked, because their canary ids are stored in the egg.
			if(activity.male != null & activity.female != null)
			{
				// Starts at the current time, which is kept if the date text cannot be parsed.
				Calendar calendar = Calendar.getInstance();
				
				try
				{
					calendar.setTime(this.format.parse((String)this.dateView.getText()));
					
					// The time is read as hours:minutes, so "07:30" gives hour 7 and minute 30.
					String[] time = this.timeView.getText().toString().split(":");
					int hour = Integer.parseInt(time[0]);
					int minute = Integer.parseInt(time[1]);
					
					calendar.set(Calendar.HOUR_OF_DAY, hour);
					calendar.set(Calendar.MINUTE, minute);
				}
				catch(ParseException ex)
				{
					Log.e(LayActivity.class.getSimpleName(), ex.getMessage());
				}
				
				Egg egg = new Egg();
				egg.date = calendar.getTimeInMillis();
				egg.fatherId = activity.male.canaryId;
				egg.motherId = activity.female.canaryId;
				egg.cage = activity.cageView.getText().toString();
				egg.laid = qty;
				// insert returns the new row id; a negative id shows the database error and no
				// reminders are written.
				long id = egg.insert();
				
				if(id >= 0)
				{
					// Reminders are written only when the birth box is ticked.
					if(((CheckBox)activity.findViewById(R.id.chkBirth)).isChecked())
					{
						int calendarId = -1;
						
						// A configured calendar (id 0 is none chosen) wins; otherwise the first
						// calendar the provider returns is used, and none leaves the id at -1.
						if(AppPreferences.calendarUse & AppPreferences.calendar > 0)
						{
							calendarId = AppPreferences.calendar;
						}
						else
						{
							ArrayList calendars = new CalendarLoader(this.activity).getCalendars();
							
							if(calendars.size() > 0)
							{
								// The provider gives the calendar id as text, so it is parsed to
								// an int.
								calendarId = Integer.parseInt(((CalendarEntry) calendars.get(0)).getId());
							}
						}
						
						// With no calendar found, the egg is still saved and returned, and only
						// the reminders are skipped, with a toast.
						if(calendarId < 0)
						{
							Toast.makeText(this.activity, this.activity.getString(R.string.error_nocalendar),
								Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Reminders for laying, incubation start, fertility check and hatching
							String title = this.activity.getString(R.string.eggs_lay);
							String descr = this.activity.getString(R.string.parents) + ": " +
								this.activity.male.toString() + " + " + this.activity.female.toString();
							descr += "\n" + this.activity.getString(R.string.cage) + ": " +
								this.activity.cageView.getText().toString();
							descr += "\n" + this.activity.getString(R.string.eggs_qty) + ": " +
								((TextView) this.activity.findViewById(R.id.eggs_qty)).getText().toString();
							descr += "\n" + this.activity.getString(R.string.action_edit) +
								String.format(": http://www.breeder-app.example/egg/%s", id);
							// Each reminder lasts one minute: a minute after its start.
							this.activity.addCalendarEvent(calendarId, title, descr, calendar.getTimeInMillis(),
								calendar.getTimeInMillis() + DateUtils.MINUTE_IN_MILLIS, false);
							
							// Holds the incubation start, or the laying time if incubation is off,
							// as the base for the hatching date.
							Date date = calendar.getTime();
							
							// A setting of 0 or less skips that reminder and leaves the calendar
							// where it is.
							if(AppPreferences.incubationDays > 0)
							{
								calendar.add(Calendar.DATE, AppPreferences.incubationDays);
								title = this.activity.getString(R.string.incubation_start);
								this.activity.addCalendarEvent(calendarId, title, descr,
									calendar.getTimeInMillis(), calendar.getTimeInMillis() + DateUtils.MINUTE_IN_MILLIS, false);
								date = calendar.getTime();
							}
							
							if(AppPreferences.ovoscopeDays > 0)
							{
								// The check is counted from the incubation start, because the
								// calendar has already moved there. For example, laying on the 1st
								// with 3 incubation days and 7 check days gives the 4th and the
								// 11th.
								calendar.add(Calendar.DATE, AppPreferences.ovoscopeDays);
								title = this.activity.getString(R.string.fecundation_check);
								this.activity.addCalendarEvent(calendarId, title, descr,
									calendar.getTimeInMillis(), calendar.getTimeInMillis() + DateUtils.MINUTE_IN_MILLIS, false);
							}
							
							if(AppPreferences.birthDays > 0)
							{
								// Hatching is counted again from the saved base, so in that
								// example 13 birth days give the 17th, not a date after the check.
								calendar.setTime(date);
								calendar.add(Calendar.DATE, AppPreferences.birthDays);
								title = this.activity.getString(R.string.birthday);
								this.activity.addCalendarEvent(calendarId, title, descr,
									calendar.getTimeInMillis(), calendar.getTimeInMillis() + DateUtils.MINUTE_IN_MILLIS, false);
							}
						}
					}
					
					// The egg goes back in the activity's own starting intent with RESULT_OK
					// before the screen closes.
					Intent intent = this.activity.getIntent();
					intent.putExtra("Egg", egg);
					
					this.activity.setResult(Activity.RESULT_OK, intent);
					this.activity.finish();
				}
				else
				{
					Toast.makeText(this.activity, this.activity.getString(R.string.error_db_insert),
						Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(this.activity, this.activity.getString(R.string.parents_empty),
					Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(this.activity, this.activity.getString(R.string.eggs_empty),
				Toast.LENGTH_SHORT).show();
		}
	}
}
