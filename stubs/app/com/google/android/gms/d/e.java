package com.google.android.gms.d;

/**
 * Stand-in for Google Play services' analytics hit-data base class (not on a public registry).
 * Only what the first commit's com.google.android.gms.c classes use: merging into another hit
 * and turning a field map into text.
 */
public abstract class e {
    public abstract void a(e target);

    protected static String a(Object fields) {
        return String.valueOf(fields);
    }
}
