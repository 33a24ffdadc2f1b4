/*
 * Builds a fresh array of LicenseInfo, one per premium feature. Each entry pairs title and
 * description resources with the feature's current PremiumState flag and its product key.
 */
package com.prirevan.licenses;

import com.prirevan.R;

public final class LicenseRegistry {

    public static LicenseInfo[] getLicenses() {

        // The flags are read when this is called, so each new array reflects later changes to
        // PremiumState. The keys match getFeatureKeys, but in a different order.
        return new LicenseInfo[]{
                new LicenseInfo(R.string.basic, R.string.basic_desc, PremiumState.basicUnlocked, "premium"),
                new LicenseInfo(R.string.colorgen, R.string.colorgen_desc, PremiumState.lipochromeUnlocked, "lipochrome"),
                new LicenseInfo(R.string.shape, R.string.shape_desc, PremiumState.shapeUnlocked, "shape"),
                new LicenseInfo(R.string.singing, R.string.singing_desc, PremiumState.singingUnlocked, "singing"),
                new LicenseInfo(R.string.consanguinity, R.string.consanguinity_desc, PremiumState.consanguinityUnlocked, "consanguinity"),
        };
    }
}
