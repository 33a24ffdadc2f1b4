/*
 * Click handler for AboutActivity that opens a fixed website address in whatever installed app
 * handles ACTION_VIEW for that URL.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutWebsiteClickListener implements View.OnClickListener {
    // Инстанс класса AboutActivity
    final AboutActivity activity;

    // Конструктор
    AboutWebsiteClickListener(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    // Открываем сайт в браузере
    public void onClick(View v) {
        // startActivity throws ActivityNotFoundException if no app can view the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example")));
    }

}
