/*
 * Takes the date chosen in the picker, stores it in the Calendar shared with
 * DatePickerClickListener and refreshes the date text.
 */
package com.prirevan.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	final DatePickerClickListener owner;
	
	private final Calendar calendar;
	private final DateFormat format;
	private final TextView dateView;
	
	DateSetListener(DatePickerClickListener owner, Calendar calendar, TextView dateView, DateFormat format)
	{
		this.owner = owner;
		this.calendar = calendar;
		this.dateView = dateView;
		this.format = format;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// Only year, month and day change, and the hour, minute and other fields keep their
		// values. The month is zero-based in both APIs, so it passes through unchanged.
		this.calendar.set(year, monthOfYear, dayOfMonth);
		
		this.dateView.setText(this.format
			.format(this.calendar.getTime()));
	}
}
