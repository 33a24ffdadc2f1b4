package com.google.android.gms.d;

/**
 * Stand-in for Google Play services' analytics hit-data base class (not on a public registry).
 * Only what the first commit's com.google.android.gms.c classes use: merging into another hit
 * and turning a field map into text.
 */
public abstract class HitData {
    public abstract void mergeTo(HitData target);

    protected static String toText(Object fields) {
        return String.valueOf(fields);
    }
}
