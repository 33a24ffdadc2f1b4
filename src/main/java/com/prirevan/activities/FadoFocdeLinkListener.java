/*
 * Each click sends an ACTION_VIEW intent for a fixed web address, so the system opens it in
 * whichever app handles it.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FadoFocdeLinkListener implements View.OnClickListener {

	final AboutActivity activity;

	FadoFocdeLinkListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Open the website
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.federation.example"));
		activity.startActivity(i);
	}
}
