/*
 * Lets the user choose and order the description fields shown in lists by dragging labels between
 * a shown and a hidden container. onCreate fills the shown container from the code letters in
 * AppPreferences.listDescription, in stored order, and puts all other fields in the hidden one.
 * onTouch starts a drag carrying the label, and onDrag moves it to the container that receives the
 * drop.
 */
package com.prirevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;
import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class SortActivity extends Activity implements View.OnDragListener, View.OnTouchListener {

	LinearLayout showContainer;
	private View hideContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppPreferences.trackScreen("Sort");

		// Set the content view
		setContentView(R.layout.activity_sort);

		// Set the containers
		this.showContainer = (LinearLayout) this.findViewById(R.id.show_container);
		this.hideContainer = this.findViewById(R.id.hide_container);

		// Setup buttons
		Button acceptBtn = (Button) this.findViewById(R.id.button_accept);
		Button cancelBtn = (Button) this.findViewById(R.id.button_cancel);

		acceptBtn.setText(android.R.string.ok);
		cancelBtn.setText(android.R.string.cancel);

		acceptBtn.setOnClickListener(new SortSaveListener(this));
		cancelBtn.setOnClickListener(new SortCancelListener(this));

		// Setup drag container listeners
		this.showContainer.setOnDragListener(this);
		this.hideContainer.setOnDragListener(this);

		// Get description names
		String[] descNames = getResources().getStringArray(R.array.desc_names);

		// The stored description in order, one code letter per entry; contains() on this list
		// later decides which fields start hidden.
		List<Character> descList = new ArrayList<Character>();

		// Add shown fields to show list
		for (int i = 0; i < AppPreferences.listDescription.length(); i++) {
			// Each character is a code letter
			char selectedLetter = AppPreferences.listDescription.charAt(i);
			descList.add(selectedLetter);
		}
		// Show "visible" options
		for (int i = 0; i < descList.size(); i++) {
			TextView sortOption = new TextView(this);

			// pos is the letter's index in codeLetters and also indexes descNames, so the two
			// arrays line up by position; pos also becomes the view id. Example: letters at
			// codeLetters positions 2 and 0 give shown labels descNames[2] then descNames[0].
			int pos = ArrayUtils.indexOf(AppPreferences.codeLetters, descList.get(i));
			// Query name and search position
			sortOption.setText(descNames[pos]);
			sortOption.setId(pos);

			sortOption.setBackgroundResource(R.drawable.sort_option);
			sortOption.setGravity(Gravity.CENTER_HORIZONTAL);
			sortOption.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			sortOption.setOnTouchListener(this);

			this.showContainer.addView(sortOption);
		}

		// Show the remaining options in the hidden container
		for (int i = 0; i < descNames.length; i++) {
			TextView sortOption = new TextView(this);
			// codeLetters is indexed with the same i as descNames, so it needs at least as many
			// entries. In the example above, with three fields, only index 1 lands here.
			if (!descList.contains(AppPreferences.codeLetters[i])) {
				sortOption.setText(descNames[i]);
				sortOption.setId(i);

				sortOption.setBackgroundResource(R.drawable.sort_option);
				sortOption.setGravity(Gravity.CENTER_HORIZONTAL);
				sortOption.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				sortOption.setOnTouchListener(this);

				// Add to the layout
				LinearLayout hideView = (LinearLayout) this.hideContainer;
				hideView.addView(sortOption);
			}
		}
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		View view = (View) event.getLocalState();
		switch (action) {
		case DragEvent.ACTION_DROP:
			LinearLayout container = (LinearLayout) v;

			// Only the two containers accept drops
			if (container.equals(this.showContainer) | container.equals(this.hideContainer)) {
				// Remove view from previous parent
				ViewGroup owner = (ViewGroup) view.getParent();
				// A view can have only one parent, so the label is detached from its current
				// container before addView appends it to the end of the target.
				owner.removeView(view);
				// Add to new parent
				container.addView(view);
			}
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// Reset visibility
			view.setVisibility(View.VISIBLE);

			event.getResult();
			break;
		default:
			break;
		}
		// Returning true for every event, including ACTION_DRAG_STARTED, keeps both containers
		// receiving drop and end events.
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The label itself is the local state read back in onDrag. It stays hidden while its
			// shadow is dragged and becomes visible again on ACTION_DRAG_ENDED.
			view.startDrag(null, new View.DragShadowBuilder(view), view, 0);
			view.setVisibility(View.INVISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			view.setVisibility(View.VISIBLE);
			view.performClick();
			break;

		default:
			break;
		}

		return true;
	}

}
