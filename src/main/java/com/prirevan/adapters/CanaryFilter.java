package com.prirevan.adapters;

import android.widget.Filter;

import com.prirevan.entities.Canary;
import com.prirevan.global.AppPreferences;

import java.util.ArrayList;

/**
 * Searches the adapter's unfiltered list and publishes the matches by replacing the adapter's
 * canaries list.
 */
class CanaryFilter extends Filter {
	final CanaryListAdapter adapter;

	CanaryFilter(CanaryListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		ArrayList tempList = new ArrayList();
		// constraint is either plain search text or "term=value"
		if (adapter.filteredCanaries == null)
			adapter.filteredCanaries = adapter.canaries;
		// The first run stores the full list in filteredCanaries. Every later search runs against
		// that stored list, not against the previous result. A null constraint leaves values
		// unset.
		if (constraint != null) {
			if (adapter.filteredCanaries != null
					&& adapter.filteredCanaries.size() > 0) {
				// "Offspring=42" selects birds whose mother or father id is 42. Text without "="
				// is a plain search. Any other term gives an empty list. A non-numeric offspring
				// value makes Long.parseLong throw NumberFormatException.
				String[] parts = constraint.toString().split("=");
				String term = "text";
				String value = "";
				if (parts.length > 1) {
					term = parts[0];
					value = parts[1];
				} else {
					value = constraint.toString();
				}
				// add items to temp array
				if (term.equals("Offspring")) {
					for (Object object : adapter.filteredCanaries) {
						Canary canary = (Canary) object;
						if (canary.fatherId == Long.parseLong(value)
								|| canary.motherId == Long.parseLong(value)) {
							tempList.add(canary);
						}
					}
				} else if (term.equals("text")) {
					// A canary matches if the text is found in its number, year, ring code, name
					// or notes. Ring code, name, notes and the text are lowercased with the app
					// locale before matching.
					for (Object object : adapter.filteredCanaries) {
						Canary canary = (Canary) object;
						if (String.valueOf(canary.number).contains(
								constraint.toString())
								|| String.valueOf(canary.year).contains(
										constraint.toString())
								|| canary.ringCode.toLowerCase(AppPreferences.getLocale())
										.contains(constraint.toString().toLowerCase(AppPreferences.getLocale()))
								|| canary.cage.toLowerCase(AppPreferences.getLocale())
										.contains(constraint.toString().toLowerCase(AppPreferences.getLocale()))
								|| canary.notes.toLowerCase(AppPreferences.getLocale())
										.contains(constraint.toString().toLowerCase(AppPreferences.getLocale()))) {
							tempList.add(canary);
						}
					}
				}
			}
			// set result values
			filterResults.values = tempList;
		}
		return filterResults;
	}

	// Invoked in the UI thread to publish the filtering results in the user
	// interface.
	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults filterResults) {
		// This runs on the UI thread, so the list is swapped and the change is announced before
		// the next layout pass.
		adapter.canaries = (ArrayList) filterResults.values;
		adapter.notifyDataSetChanged();
	}
}
