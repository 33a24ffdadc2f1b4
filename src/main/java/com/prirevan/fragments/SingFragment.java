package com.prirevan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirevan.R;

/*
 * Fragment holding the singing tab.
 */
public class SingFragment extends Fragment {
	/**
	 * Factory with no arguments; the fragment holds no state.
	 */
	public static SingFragment newInstance() {
		return new SingFragment();
	}
	
	/**
	 * Simply set the layout for this tab.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, 
		ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container.
		return inflater.inflate(R.layout.fragment_sing, container, false);
	}
}
