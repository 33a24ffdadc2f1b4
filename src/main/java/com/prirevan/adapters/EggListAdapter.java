/*
 * Shows one row per egg record with its date, its cage and its laid, fertilized, born and ringed
 * counts, each count on its own background shade. Rows come from the list passed to the
 * constructor.
 */
package com.prirevan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Egg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EggListAdapter extends ArrayAdapter {

	private List eggs = new ArrayList();
	private Context context;

	public EggListAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.eggs = objects;
	}

	public Egg getEgg(int i) {
		return (Egg) eggs.get(i);
	}

	@Override
	public int getCount() {
		return eggs.size();
	}

	@Override
	public Object getItem(int position) {
		return getEgg(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row_view = convertView;
		// Inflates only when there is no recycled row to reuse, which is why every field below is
		// set on each call.
		if (row_view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row_view = inflater.inflate(R.layout.list_eggs_layout, null);
		}
		Egg item = getEgg(position);
		// A date of zero or less shows the unknown label; otherwise the millisecond value is
		// formatted with the device's date format.
		if (item.date > 0) {
			java.text.DateFormat dateFormat = android.text.format.DateFormat
					.getDateFormat(context);
			String dateStr = dateFormat.format(new Date(item.date));
			TextView birthday = (TextView) row_view
					.findViewById(R.id.birthday);
			birthday.setText(dateStr);
		} else {
			TextView birthday = (TextView) row_view
					.findViewById(R.id.birthday);
			birthday.setText(context.getString(R.string.unknown));
		}
		TextView cage = (TextView) row_view.findViewById(R.id.cage);
		cage.setText(item.cage);
		TextView laid = (TextView) row_view.findViewById(R.id.laid);
		laid.setText(String.valueOf(item.laid));
		// Laid always gets its color, while the later counts get one only when they are above
		// zero.
		laid.setBackgroundResource(R.color.DodgerBlue);

		TextView fertilized = (TextView) row_view
				.findViewById(R.id.fertilized);
		fertilized.setText(String.valueOf(item.fertilized));
		if (item.fertilized > 0) {
			fertilized.setBackgroundResource(R.color.DeepSkyBlue);
		} else {
			// Resource 0 clears the background, so a recycled row never keeps the shade of an egg
			// it showed before.
			fertilized.setBackgroundResource(0);
		}
		TextView born = (TextView) row_view.findViewById(R.id.born);
		born.setText(String.valueOf(item.born));
		if (item.born > 0) {
			born.setBackgroundResource(R.color.SkyBlue);
		} else {
			born.setBackgroundResource(0);
		}
		TextView ringed = (TextView) row_view.findViewById(R.id.ringed);
		ringed.setText(String.valueOf(item.ringed));
		if (item.ringed > 0) {
			ringed.setBackgroundResource(R.color.LightBlue);
		} else {
			ringed.setBackgroundResource(0);
		}

		return row_view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
