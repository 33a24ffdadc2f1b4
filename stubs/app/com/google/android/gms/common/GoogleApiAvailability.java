package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play services' availability check (not on a public registry): it reports
 * the services present, so the error dialog is never needed.
 */
public class GoogleApiAvailability {
    public static final int SUCCESS = 0;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** The error dialog; with the services present there is nothing to show. */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        return false;
    }
}
