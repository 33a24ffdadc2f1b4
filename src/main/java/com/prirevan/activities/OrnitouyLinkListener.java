/*
 * On every click, builds an ACTION_VIEW intent for a fixed web address and starts it from the
 * about screen.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OrnitouyLinkListener implements View.OnClickListener {

	final AboutActivity activity;

	OrnitouyLinkListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Open the website
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.association.example"));
		activity.startActivity(i);
	}
}
