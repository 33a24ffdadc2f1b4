package com.prirevan.licenses;

import com.utils.billing.Purchase;
import com.prirevan.global.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the unlock state of each paid feature in static fields shared across the whole process.
 */
public class PremiumState {

    public static boolean basicUnlocked = false;
    public static boolean lipochromeUnlocked = false;
    public static boolean consanguinityUnlocked = false;
    public static boolean shapeUnlocked = false;
    public static boolean singingUnlocked = false;

    public static Purchase basicDialog = null;
    public static Purchase lipochromeDialog = null;
    public static Purchase consanguinityDialog = null;
    public static Purchase shapeDialog = null;
    public static Purchase singingDialog = null;

    /**
     * Set when the server grants licences of its own (a beta tester or VIP).
     */
    public static boolean betaTester = false;

    public static boolean needsRefresh = false;

    public static boolean refreshing = false;

    /**
     * One day in milliseconds; also the divisor used for the day counts below.
     */
    public static long checkIntervalMillis = 86400000L; // One day

    public static List getFeatureKeys() {
        List<String> features = new ArrayList<String>();

        features.add("premium");
        features.add("lipochrome");
        features.add("consanguinity");
        features.add("shape");
        features.add("singing");

        return features;
    }

    public static long daysSinceInstall() {
        // Whole days from install to app start, rounded down, e.g. 2.5 days gives 2.
        return (AppPreferences.startTime - AppPreferences.installTime) / checkIntervalMillis;
    }

    public static long daysSinceLastCheck() {
        return (AppPreferences.startTime - AppPreferences.lastUpdate) / checkIntervalMillis;
    }

    /**
     * May clear every unlock flag and set needsRefresh so the state is checked again.
     */
    public static void refreshLicenseState() {

        long now =  System.currentTimeMillis();

        // If the flag is already set, the clock is before the install time, or more than one interval
        // passed since the start time -> set skipBetaUpdate and reset all flags
        if ((AppPreferences.skipBetaUpdate | (now < AppPreferences.installTime)) | (Math.abs(now - AppPreferences.startTime) > checkIntervalMillis)) {
            AppPreferences.skipBetaUpdate = true;
            needsRefresh = true;
            resetLicenses();
        }
        // If 30 days passed since install and the basic license is not unlocked -> reset all flags
        else if ( ( ! basicUnlocked ) & ( daysSinceInstall() >= 30) ) {
            needsRefresh = true;
            resetLicenses();
        }
    }

    public static void resetLicenses() {

        // Also clears the refreshing flag, so a check can start again.
        refreshing = false;

        basicUnlocked = false;
        lipochromeUnlocked = false;
        consanguinityUnlocked = false;
        shapeUnlocked = false;
        singingUnlocked = false;
    }

}
