/*
 * Reads the server's reply to a licence report upload and tells the user, by a coloured toast,
 * whether it worked. Either onSuccess or onFailure sets the success flag, and onFinish then shows
 * green success text or red failure text based on it.
 */
package com.prirevan.activities;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportResponseHandler extends AsyncHttpResponseHandler
{
	final LicensesActivity activity;
	
	/**
	 * Starts false, so any reply that does not parse into a positive report size counts as
	 * failure.
	 */
	boolean success;
	
	ReportResponseHandler(LicensesActivity activity)
	{
		this.success = false;
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String content)
	{
		Log.i(LicensesActivity.class.getSimpleName(), content);
		
		// Skip anything before the JSON payload
		int i = content.indexOf('{');
		// If no '{' exists, the whole text goes to the parser, which rejects it.
		content = content.substring(Math.max(0, i));
		
		try
		{
			JSONObject json = new JSONObject(content);
			int errno = json.getInt("errno");
			// Only errno 0 is read further. Its data field holds a JSON array as text, so that
			// text is parsed a second time.
			if(errno == 0)
			{
				String key = json.getString("data");
				JSONArray array = new JSONArray(key);
				
				for(int j = 0; j < array.length(); j++)
				{
					JSONObject file = array.getJSONObject(j);
					// Each entry of type report overwrites the flag, so with several entries the
					// last one decides, and with none the flag stays false.
					if(file.getString("type").equals("report"))
					{
						key = file.getString("data");
						JSONObject report = new JSONObject(key);
						
						// A size of 0, as in {"size":0}, counts as failure.
						this.success = report.getLong("size") > 0;
					}
				}
			}
			else
			{
				this.success = false;
			}
		}
		catch(JSONException ex)
		{
			// Missing keys and malformed JSON also end as failure.
			this.success = false;
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content)
	{
		Log.e(LicensesActivity.class.getSimpleName(), "onFailure" +
			" error : " + error.toString() + "content : " + content);
		
		this.success = false;
	}
	
	@Override
	public void onFinish()
	{
		Toast toast;
		
		if(success)
		{
			toast = Toast.makeText(this.activity.getApplicationContext(),
				this.activity.getString(R.string.report_success), Toast.LENGTH_SHORT);
			View view = toast.getView();
			
			// The toast's own message view is recoloured before the toast is shown.
			TextView text = (TextView) view.findViewById(android.R.id.message);
			text.setTextColor(Color.GREEN);
		}
		else
		{
			toast = Toast.makeText(this.activity.getApplicationContext(),
				this.activity.getString(R.string.report_fail), Toast.LENGTH_SHORT);
			View view = toast.getView();
			
			TextView text = (TextView) view.findViewById(android.R.id.message);
			text.setTextColor(Color.RED);
		}
		
		toast.show();
	}
}
