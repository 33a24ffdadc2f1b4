/*
 * Checks PremiumState.refreshLicenseState against the install and start times held in
 * AppPreferences. DAY is one check interval, and each test moves installTime or startTime by whole
 * intervals from a fixed now; setUp clears the flags and grants the lipochrome module so that its
 * removal can be seen.
 */
package com.prirevan.licenses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevan.global.AppPreferences;

import org.junit.Before;
import org.junit.Test;

public class PremiumStateTest {
    private static final long DAY = PremiumState.checkIntervalMillis;
    private long now;

    @Before
    public void setUp() {
        now = System.currentTimeMillis();
        AppPreferences.startTime = now;
        AppPreferences.skipBetaUpdate = false;
        PremiumState.needsRefresh = false;
        PremiumState.resetLicenses();
        PremiumState.lipochromeUnlocked = true;
    }

    @Test
    public void trialRunsThirtyDaysFromInstall() {
        // 29 intervals after install the trial still runs; at 30 it ends, setting needsRefresh and
        // revoking lipochrome.
        AppPreferences.installTime = now - 29 * DAY;
        PremiumState.refreshLicenseState();
        assertFalse(PremiumState.needsRefresh);
        assertTrue(PremiumState.lipochromeUnlocked);

        AppPreferences.installTime = now - 30 * DAY;
        PremiumState.refreshLicenseState();
        assertTrue(PremiumState.needsRefresh);
        assertFalse(PremiumState.lipochromeUnlocked);
    }

    @Test
    public void basicLicenceOutlastsTheTrial() {
        PremiumState.basicUnlocked = true;
        AppPreferences.installTime = now - 90 * DAY;
        PremiumState.refreshLicenseState();
        assertFalse(PremiumState.needsRefresh);
        assertTrue(PremiumState.basicUnlocked);
    }

    @Test
    public void clockSetBackEndsEveryLicenceForGood() {
        PremiumState.basicUnlocked = true;
        // An install time after now means the clock was set back: every licence is revoked and
        // skipBetaUpdate is set.
        AppPreferences.installTime = now + DAY;
        PremiumState.refreshLicenseState();
        assertTrue(PremiumState.needsRefresh & AppPreferences.skipBetaUpdate);
        assertFalse(PremiumState.basicUnlocked);

        // Moving the install time back into the past does not lift that state: needsRefresh is set
        // again.
        AppPreferences.installTime = now - DAY;
        PremiumState.needsRefresh = false;
        PremiumState.refreshLicenseState();
        assertTrue(PremiumState.needsRefresh);

        AppPreferences.skipBetaUpdate = false;
        // A start time two intervals ago comes before the install time of one interval ago, which
        // also sets skipBetaUpdate.
        AppPreferences.startTime = now - 2 * DAY;
        PremiumState.refreshLicenseState();
        assertTrue(AppPreferences.skipBetaUpdate);
    }
}
