/*
 * Robolectric tests for the main screen. Before each test a BackendServer is started and exposed
 * through the prirevan.server property. Premium and startup state are reset and GET_ACCOUNTS is
 * granted, so no permission dialog appears unless a test denies it. Most tests open the screen
 * through behindTheCheck, which enters at startVerified instead of create. The tests then click
 * tiles in the 3×3 table and read the next started activity, dialog, toast or title. The
 * refused-certificate test runs create() and catches the process exit with a SecurityManager.
 */
package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.prirevan.R;
import com.prirevan.entities.Egg;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.PremiumState;
import com.prirevan.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Restarted for each test and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("prirevan.server", server.getUrl());
        PremiumState.resetLicenses();
        // needsRefresh is cleared here because the expired-trial test sets it to true to get the
        // expired title.
        PremiumState.needsRefresh = false;
        AppPreferences.pendingText = "";
        AppPreferences.startupListeners.clear();
        // Granting up front keeps the accounts rationale dialog away. Without it, the dialog would
        // become the latest dialog that other tests inspect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("prirevan.server");
    }

    /** The main screen as a build signed by its maker starts, which is behind the signing check. */
    private static MainActivity behindTheCheck(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // startVerified(1) is called on the bare instance and create() is never run, so the
        // signing check is bypassed. The refused-certificate test shows that create() is where
        // that check runs.
        controller.get().startVerified(1);
        return controller.start().resume().visible().get();
    }

    private static MainActivity behindTheCheck() {
        return behindTheCheck(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static View tile(MainActivity activity, int row, int column) {
        // MainScreen is a TableLayout of TableRows. Each cell is a ViewGroup whose child 0 is the
        // clickable tile and whose child 1 is its label.
        TableRow tableRow = (TableRow) ((TableLayout) activity.findViewById(R.id.MainScreen)).getChildAt(row);
        return ((ViewGroup) tableRow.getChildAt(column)).getChildAt(0);
    }

    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void unknownCertificateIsRefusedAndTheExitAsked() throws Exception {
        final boolean[] exit = {false};
        // checkPermission is emptied so every other security check passes. checkExit records the
        // exit and throws, so System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
            // The unknown certificate must produce the corrupted toast and move the task to the
            // back. The main layout must never be inflated.
            assertEquals(activity.getString(R.string.error_corrupted), ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(activity).isTaskMovedToBack());
            assertTrue(activity.findViewById(R.id.MainScreen) == null);
            // The exit comes later than create, so the test polls 40 times at 100 ms (about 4 s)
            // for it.
            for (int i = 0; i < 40 && !exit[0]; i++) Thread.sleep(100);
            assertTrue(exit[0]);
        } finally {
            // The manager is removed even on failure, or later tests would be unable to exit
            // normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void eachTileStartsItsScreen() {
        MainActivity activity = behindTheCheck();
        tile(activity, 0, 0).performClick();
        Intent aviary = next(activity);
        assertEquals(CanariesActivity.class.getName(), aviary.getComponent().getClassName());
        // The first two tiles open the same canaries screen; only the Status extra, 1 or 2, tells
        // them apart.
        assertEquals(1, aviary.getIntExtra("Status", 0));
        tile(activity, 0, 1).performClick();
        assertEquals(2, next(activity).getIntExtra("Status", 0));
        Class<?>[] screens = {EggsActivity.class, ReportsActivity.class, BackupActivity.class};
        for (int i = 0; i < 3; i++) {
            // The loop maps i to a cell: i=0 gives (0,2) Eggs, i=1 gives (1,0) Reports and i=2
            // gives (1,1) Backup.
            tile(activity, i == 0 ? 0 : 1, i == 0 ? 2 : i - 1).performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        tile(activity, 1, 2).performClick();
        Intent calendar = next(activity);
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        // The calendar tile sends a VIEW intent to the calendar provider's time URI, and only its
        // prefix is checked.
        assertTrue(calendar.getData().toString().startsWith("content://com.android.calendar/time/"));
        tile(activity, 2, 0).performClick();
        assertEquals("http://www.aviaryapp.example/help/en/index.html", next(activity).getData().toString());
        tile(activity, 2, 1).performClick();
        assertEquals(LicensesActivity.class.getName(), next(activity).getComponent().getClassName());
        tile(activity, 2, 2).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreferencesActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings is started for a result with request code 1. The labels test relies on that
        // result coming back.
        assertEquals(1, settings.requestCode);
    }

    @Test
    public void expiredTrialRefusesTheBreedingScreensAndOffersLicences() {
        // With needsRefresh set, the title reads expired and each breeding tile in row 0 starts
        // nothing.
        PremiumState.needsRefresh = true;
        MainActivity activity = behindTheCheck();
        assertEquals("PrireVan " + activity.getString(R.string.expired), activity.getTitle().toString());
        for (int column = 0; column < 3; column++) {
            tile(activity, 0, column).performClick();
            assertEquals(null, next(activity));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.trialexpired), shadowOf(dialog).getTitle());
        // The positive button's effect is posted, so the looper is idled before LicensesActivity
        // is expected.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LicensesActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void titleTellsTrialOrVipAndTheMessageOfTheDayShows() {
        // The startup text is JSON whose Motd field is shown in a dialog when the screen opens.
        AppPreferences.pendingText = "{\"Min\":0,\"Max\":0,\"Motd\":\"Show on Sunday\"}";
        MainActivity activity = behindTheCheck();
        assertEquals("PrireVan " + activity.getString(R.string.trial), activity.getTitle().toString());
        assertEquals("Show on Sunday", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // With refreshing set, updateTitle turns the trial title into the VIP title.
        PremiumState.refreshing = true;
        activity.updateTitle();
        assertEquals("PrireVan " + activity.getString(R.string.vip), activity.getTitle().toString());
    }

    @Test
    public void labelsFollowTheSettingReloadedOnReturn() {
        MainActivity activity = behindTheCheck();
        View label = ((ViewGroup) tile(activity, 0, 0).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, label.getVisibility());
        // The setting is changed in storage first. AppPreferences.showLabels only changes when the
        // screen reloads preferences on return.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("ShowLabels", false).commit();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings result is delivered and onResume is called by hand. The label is then
        // expected to go from VISIBLE to GONE.
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        activity.onResume();
        assertFalse(AppPreferences.showLabels);
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void menuSharesSuggestsAndShowsAbout() {
        MainActivity activity = behindTheCheck();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = next(activity);
        // The share item starts a chooser, and the actual SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is share_app_desc, one space, then the store page URL.
        assertEquals(activity.getString(R.string.share_app_desc) + " http://play.google.com/store/apps/details?id=com.prirevan",
                share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_suggestions);
        assertEquals(Uri.parse("http://suggestions.example"), next(activity).getData());
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void accountsPermissionIsExplainedThenAsked() {
        // The permission is denied and a rationale is requested, so the rationale dialog must come
        // before the request itself.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        MainActivity activity = behindTheCheck();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_accounts_rationale), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // After the rationale is confirmed, GET_ACCOUNTS must be requested with request code 103.
        assertEquals(103, request.requestCode);
        assertEquals(Manifest.permission.GET_ACCOUNTS, request.requestedPermissions[0]);
    }

    @Test
    public void clutchLinkOpensThatClutch() {
        Egg egg = new Egg();
        egg.cage = "C4";
        // insert returns the stored egg's id, which the link below carries as its last path
        // segment.
        long id = egg.insert();
        MainActivity activity = behindTheCheck(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.breeder-app.example/egg/" + id)));
        ShadowLooper.idleMainLooper();
        Intent eggs = next(activity);
        assertEquals(EggsActivity.class.getName(), eggs.getComponent().getClassName());
        // The egg passed to EggsActivity must be the stored one, shown by its cage C4 surviving
        // the round trip.
        Egg opened = eggs.getParcelableExtra("Egg");
        assertNotNull(opened);
        assertEquals("C4", opened.cage);
    }
}
