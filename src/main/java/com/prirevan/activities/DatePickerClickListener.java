/*
 * Opens a date picker preset to the shared Calendar's date. The DateSetListener it creates writes
 * the picked date back into that same Calendar and shows it, formatted, in the text view.
 */
package com.prirevan.activities;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener
{
	final LayActivity activity;
	
	private final Calendar calendar;
	private final DateFormat format;
	private final TextView dateView;
	
	DatePickerClickListener(LayActivity activity, Calendar calendar, TextView dateView, DateFormat format)
	{
		this.activity = activity;
		this.calendar = calendar;
		this.dateView = dateView;
		this.format = format;
	}
	
	@Override
	public void onClick(View v)
	{
		// A new listener is made on each click, but all share this Calendar and view, so the next
		// dialog opens on the last picked date.
		DateSetListener dateSetListener =
			new DateSetListener(this, this.calendar, this.dateView, this.format);
		new DatePickerDialog(this.activity, dateSetListener, this.calendar
			.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH),
			this.calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
