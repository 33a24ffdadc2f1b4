package com.prirevan.licenses;

/**
 * Helper class that describes each of the app's licenses.
 */
public class LicenseInfo {
    /**
     * Matches one of the keys listed by PremiumState.getFeatureKeys.
     */
    public final String key; // in-app product key
    public final int titleId; // resource ID for the title
    public final int descriptionId; // resource ID for the description
    public final boolean enabled; // is feature enabled

    public LicenseInfo(int titleId, int descriptionId, boolean enabled, String key) {
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.enabled = enabled;
        this.key = key;
    }
}
