package com.prirevan.global;

import android.net.Uri;

/**
 * Addresses of the help pages on the app's web site, in the app's language where the site has
 * it, else in English.
 */
public class HelpUrls {
    private static final String[] LANGUAGES = {"en", "es"};

    public static Uri getHelpUri(String page) {
        // Any language not listed falls back to English, so "fr" gives help/en/PAGE.
        String lang = org.apache.commons.lang3.ArrayUtils.contains(LANGUAGES, AppPreferences.language) ? AppPreferences.language : "en";
        return Uri.parse("http://www.aviaryapp.example/help/" + lang + "/" + page);
    }
}
