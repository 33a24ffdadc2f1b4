/*
 * Tests the start-up path: AppPreferences.onCreate loading stored settings, runSetupTask
 * contacting a local BackendServer and running the trial check, and startup listeners being
 * notified. setUp resets the static licence and preference flags, registers a listener that counts
 * calls in loaded, and puts the server's URL in the prirevan.server system property; tearDown
 * stops the server and clears the property. InitializationTask.onSuccess is also fed reply texts
 * directly to check how a licence list is applied.
 */
package com.prirevan.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.prirevan.entities.CanaryRepository;
import com.prirevan.licenses.PremiumState;
import com.prirevan.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InitializationTaskTest {
    private BackendServer server;
    private int loaded;

    @Before
    public void setUp() throws Exception {
        PremiumState.resetLicenses();
        PremiumState.betaTester = false;
        PremiumState.needsRefresh = false;
        AppPreferences.skipBetaUpdate = false;
        AppPreferences.startupListeners.clear();
        // Each startup notification increments loaded, and the tests expect exactly one.
        AppPreferences.addStartupListener(() -> loaded++);
        AppPreferences.installTime = System.currentTimeMillis();
        server = BackendServer.start(0);
        System.setProperty("prirevan.server", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("prirevan.server");
    }

    /**
     * The task's result reaches the main looper asynchronously, so the loop idles it and sleeps,
     * for up to 500 × 20 ms = 10 s, until the listener has run.
     */
    private void awaitStartupListeners() throws InterruptedException {
        for (int i = 0; i < 500 && loaded == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, loaded);
    }

    @Test
    public void startUpOpensTheStoreAndLoadsStoredSettings() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("Breeder", "XY").putString("Canary_Breed", "2").putBoolean("ShowLabels", false)
                .putString("Eggs_incubation", "4").putString("Backup_path", "/tmp/backups").commit();
        ((AppPreferences) app).onCreate();

        assertEquals("XY", AppPreferences.breeder);
        assertEquals(2, AppPreferences.canaryBreed);
        assertFalse(AppPreferences.showLabels);
        assertEquals(4, AppPreferences.incubationDays);
        assertEquals("/tmp/backups", AppPreferences.backupPath);
        assertEquals(64, AppPreferences.deviceHash.length());
        assertTrue(CanaryRepository.findCanaries(0, 0, 0).isEmpty());
    }

    @Test
    public void checkInReachesTheServerWhichRefusesAndGrantsNothing() throws Exception {
        AppPreferences.runSetupTask();
        awaitStartupListeners();
        // Exactly one request reaches /cg.php, and none of the licence or beta flags is set
        // afterwards.
        assertEquals(1, server.requests("/cg.php"));
        assertFalse(PremiumState.basicUnlocked | PremiumState.lipochromeUnlocked | PremiumState.betaTester);
        assertFalse(PremiumState.refreshing);
    }

    @Test
    public void unreachableServerStillRunsTheTrialCheck() throws Exception {
        server.stop();
        // An install time 40 check intervals ago is well past the 30-interval trial, so the trial
        // check sets needsRefresh even though the server is down.
        AppPreferences.installTime = System.currentTimeMillis() - 40 * PremiumState.checkIntervalMillis;
        AppPreferences.startTime = System.currentTimeMillis();
        AppPreferences.runSetupTask();
        for (int i = 0; i < 500 && !PremiumState.needsRefresh; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(PremiumState.needsRefresh);
    }

    @Test
    public void licenceListOfTheReplyUnlocksItsModules() throws Exception {
        // The outer data field is a string holding a list; its licenses entry's data is a string
        // holding the sku objects. premium turns on basicUnlocked, consanguinity its own flag,
        // betaTester is set too, and motd goes to pendingText. The text before the first brace
        // does not stop the reply from being read.
        new InitializationTask().onSuccess("x{\"errno\":0,\"server-time\":" + System.currentTimeMillis() + ",\"motd\":\"Hello\",\"data\":"
                + "\"[{\\\"type\\\":\\\"licenses\\\",\\\"data\\\":\\\"[{\\\\\\\"sku\\\\\\\":\\\\\\\"premium\\\\\\\"},"
                + "{\\\\\\\"sku\\\\\\\":\\\\\\\"consanguinity\\\\\\\"}]\\\"}]\"}");
        assertTrue(PremiumState.basicUnlocked & PremiumState.consanguinityUnlocked & PremiumState.betaTester);
        assertFalse(PremiumState.lipochromeUnlocked);
        assertEquals("Hello", AppPreferences.pendingText);
        assertEquals(1, loaded);

        // A licenses entry whose data is "null" clears the licences granted by the previous reply.
        new InitializationTask().onSuccess("{\"errno\":0,\"data\":\"[{\\\"type\\\":\\\"licenses\\\",\\\"data\\\":\\\"null\\\"}]\"}");
        assertFalse(PremiumState.basicUnlocked | PremiumState.consanguinityUnlocked);
    }

    @Test
    public void replyWithoutJsonChangesNothing() {
        // A reply that is not JSON still notifies the listeners once but sets no licence and no
        // refresh.
        new InitializationTask().onSuccess("<html>502 Bad Gateway</html>");
        assertFalse(PremiumState.basicUnlocked | PremiumState.needsRefresh);
        assertEquals(1, loaded);
    }
}
