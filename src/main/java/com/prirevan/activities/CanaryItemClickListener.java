/*
 * Handles a tap in the canary list in one of two ways. In picklist mode it returns the tapped
 * Canary to the caller as the Canary extra with RESULT_OK and closes the list. Otherwise it stores
 * the position in AppPreferences and opens CanaryViewActivity for that canary.
 */
package com.prirevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirevan.entities.Canary;
import com.prirevan.global.AppPreferences;

class CanaryItemClickListener implements AdapterView.OnItemClickListener {

	final CanariesActivity activity;

	CanaryItemClickListener(CanariesActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Retrieve canary instance
		Canary c = (Canary) parent.getItemAtPosition(position);
		if (activity.picklistMode) {
			// Return canary to previous layout
			Intent selected = new Intent();
			selected.putExtra("Canary", c);
			activity.setResult(Activity.RESULT_OK, selected);
			activity.finish();
		} else {
			AppPreferences.selectedItem = position;

			Intent view_canary = new Intent(activity, CanaryViewActivity.class);
			view_canary.putExtra("Canary", c);
			activity.startActivity(view_canary);
		}
	}
}
