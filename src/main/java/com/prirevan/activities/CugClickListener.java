/*
 * On each click, opens a fixed web address through an ACTION_VIEW intent, letting the system pick
 * the app that handles it.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CugClickListener implements View.OnClickListener {

	final AboutActivity activity;

	CugClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Open the website
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.club.example/"));
		activity.startActivity(i);
	}
}
