/*
 * Robolectric tests of the backup screen, covering local backup and restore into a temporary
 * folder and cloud backup against a BackendServer stub that each test starts and stops. setUp
 * clears licences and owned purchases, points the backup path at the temporary folder and passes
 * the stub's address through the "prirevan.server" system property, which tearDown clears again.
 * Cloud calls finish on other threads, so awaitToast and awaitCloudStatus poll by idling the main
 * looper and sleeping 20 ms, up to 500 times, about ten seconds. Confirming actions go through
 * clickAndConfirm, which presses the dialog's positive button and drains the looper before any
 * toast is read.
 */
package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.Egg;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.PremiumState;
import com.prirevan.network.ServerApi;
import com.prirevan.stubs.BackendServer;
import com.utils.billing.BillingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;
    /**
     * Set by open(); every helper that reads views uses it, so open() must run before them.
     */
    private BackupActivity activity;

    @Before
    public void setUp() throws Exception {
        PremiumState.resetLicenses();
        BillingHelper.clearOwned();
        AppPreferences.helperReady = false;
        AppPreferences.backupPath = folder.getRoot().getPath();
        // The URL is read back from the running stub rather than fixed, and is handed to the app
        // through the system property on the next step.
        server = BackendServer.start(0);
        System.setProperty("prirevan.server", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps later tests from reaching a server that has already stopped.
        System.clearProperty("prirevan.server");
    }

    /**
     * Returns the id from save(); year and ring code are fixed, so only the number tells canaries
     * apart.
     */
    private static long saveCanary(int number) {
        Canary canary = new Canary();
        canary.number = number;
        canary.year = 2024;
        canary.ringCode = "AB";
        return canary.save();
    }

    private static List canaries() {
        // These tests treat the result as every stored canary, and check emptiness and size
        // against it.
        return CanaryRepository.findCanaries(0, 0, 0);
    }

    private void open() {
        activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // Idling runs the work the screen posted while opening, so the status texts and button
        // states are settled before the asserts.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean enabled(int id) {
        return activity.findViewById(id).isEnabled();
    }

    /** Clicks a button of the screen and answers yes to the dialog it opens. */
    private AlertDialog clickAndConfirm(int id) {
        activity.findViewById(id).performClick();
        // The dialog the click opened is the latest one; pressing its positive button runs the
        // confirmed action.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the looper after the press lets the action post its toast before assertToast
        // reads it.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private void assertToast(int message, int color) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        // The toast carries its own view, and the colour of its message text marks the outcome:
        // green for success, red for failure in these tests.
        TextView view = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(color, view.getCurrentTextColor());
    }

    private void awaitToast(int message) throws InterruptedException {
        String expected = activity.getString(message);
        // Stops on the expected text or after 500 rounds; on timeout it returns quietly and the
        // following assertToast fails with the real toast text.
        for (int i = 0; i < 500 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private void awaitCloudStatus() throws InterruptedException {
        // Waits while the cloud status still shows the refreshing text, or until the same
        // 500-round limit runs out.
        for (int i = 0; i < 500 && text(R.id.backup_date_cloud).equals(activity.getString(R.string.refreshing)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private void unlockPremium() {
        // Marks the premium item owned with the current payload and runs setupBilling; tests call
        // this before open() so the screen starts with the licence.
        BillingHelper.markOwned("premium", AppPreferences.payloads[AppPreferences.payloadIndex]);
        AppPreferences.setupBilling();
    }

    @Test
    public void localBackupThenRestoreBringsBackDeletedData() {
        long canaryId = saveCanary(7);
        Egg egg = new Egg();
        egg.cage = "C1";
        egg.laid = 4;
        egg.save();
        open();
        // With no backup file yet, the date shows the missing text and restore is disabled.
        assertEquals(activity.getString(R.string.backup_missing), text(R.id.backup_date));
        assertFalse(enabled(R.id.button_restore));

        assertEquals(activity.getString(R.string.confirm_backup), shadowOf(clickAndConfirm(R.id.button_backup)).getMessage());
        assertToast(R.string.backup_succes, Color.GREEN);
        // The backup lands as prirevan.bk in the configured backup path, which setUp pointed at
        // the temporary folder.
        File backup = new File(folder.getRoot(), "prirevan.bk");
        assertTrue(backup.length() > 0);
        assertFalse(text(R.id.backup_date).equals(activity.getString(R.string.backup_missing)));
        assertTrue(enabled(R.id.button_restore));

        // Both records are deleted so the restore has to bring them back.
        CanaryRepository.findCanary(canaryId).delete();
        ((Egg) CanaryRepository.getEggs().get(0)).delete();
        assertTrue(canaries().isEmpty() && CanaryRepository.getEggs().isEmpty());

        assertEquals(activity.getString(R.string.confirm_restore), shadowOf(clickAndConfirm(R.id.button_restore)).getMessage());
        assertToast(R.string.restore_succes, Color.GREEN);
        assertEquals(7, ((Canary) canaries().get(0)).number);
        assertEquals(4, ((Egg) CanaryRepository.getEggs().get(0)).laid);
    }

    @Test
    public void restoreWithNoBackupFailsAndTheStoreStaysUsable() {
        saveCanary(1);
        open();
        assertFalse(enabled(R.id.button_restore));
        // performClick fires the click listener even on a disabled button, so the failing restore
        // path still runs.
        clickAndConfirm(R.id.button_restore);
        assertToast(R.string.restore_fail, Color.RED);
        assertEquals(1, canaries().size());
        // A save returning a positive id shows the store still accepts writes after the failed
        // restore.
        assertTrue(saveCanary(2) > 0);
    }

    @Test
    public void chosenFolderIsShownStoredAndChecked() throws Exception {
        File chosen = folder.newFolder("old");
        assertTrue(new File(chosen, "prirevan.bk").createNewFile());
        open();
        activity.findViewById(R.id.button_folder).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser opens titled with the current backup path.
        assertEquals(folder.getRoot().getPath(), shadowOf(chooser).getTitle());
        shadowOf(chooser).clickOnItem(1); // "..", then "old"
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The chosen folder becomes the live backup path, is shown on screen, and is saved under
        // the preference key Backup_path.
        assertEquals(chosen.getPath(), AppPreferences.backupPath);
        assertEquals(chosen.getPath(), text(R.id.folder));
        assertEquals(chosen.getPath(), PreferenceManager.getDefaultSharedPreferences(activity).getString("Backup_path", null));
        // Restore turns on because the chosen folder already holds a prirevan.bk file.
        assertTrue(enabled(R.id.button_restore));
    }

    @Test
    public void withoutTheLicenceTheBuyLinkOpensLicences() {
        open();
        // Without the licence the cloud section stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayout_Cloud).getVisibility());
        activity.findViewById(R.id.buy_cloud).performClick();
        assertEquals(LicensesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Not one restore.php request reaches the stub when there is no licence.
        assertEquals(0, server.requests("restore.php"));
    }

    @Test
    public void cloudBackupAfterTheTermsThenRefreshAndRestoreBringItBack() throws Exception {
        unlockPremium();
        long canaryId = saveCanary(5);
        open();
        awaitCloudStatus();
        // After the first status check the stub holds no backup for this device, so backup is
        // enabled and restore is not.
        assertEquals(activity.getString(R.string.backup_missing), text(R.id.backup_date_cloud));
        assertTrue(enabled(R.id.button_backup_cloud));
        assertFalse(enabled(R.id.button_restore_cloud));

        // The first confirmed dialog holds the terms; accepting them sets termsAccepted, and only
        // then does the backup confirmation appear, confirmed on the next step.
        AlertDialog terms = clickAndConfirm(R.id.button_backup_cloud);
        assertTrue(shadowOf(terms).getMessage().toString().startsWith("Cloud backup terms"));
        assertTrue(AppPreferences.termsAccepted);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast(R.string.backup_succes);
        assertToast(R.string.backup_succes, Color.GREEN);
        // The stub now stores a non-empty backup under the device hash.
        assertTrue(server.backupOf(AppPreferences.deviceHash).length > 0);

        // refreshItem is private, so reflection fetches the menu item to inspect the spinner
        // action view it carries during a refresh.
        Field spinner = BackupActivity.class.getDeclaredField("refreshItem");
        spinner.setAccessible(true);
        MenuItem refresh = (MenuItem) spinner.get(activity);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(activity.getString(R.string.refreshing), text(R.id.backup_date_cloud));
        // While refreshing, the action view is animating; once the status arrives the action view
        // is removed and reads null.
        assertNotNull(refresh.getActionView().getAnimation());
        awaitCloudStatus();
        assertNull(refresh.getActionView());
        // The stub counts restore.php calls over the whole test, not just since the refresh.
        assertEquals(2, server.requests("restore.php"));
        assertTrue(enabled(R.id.button_restore_cloud));

        CanaryRepository.findCanary(canaryId).delete();
        // A canary added after the backup lets the restore show that it replaces the data rather
        // than merging it: only number 5 remains.
        saveCanary(6);
        clickAndConfirm(R.id.button_restore_cloud);
        awaitToast(R.string.restore_succes);
        assertToast(R.string.restore_succes, Color.GREEN);
        assertEquals(1, canaries().size());
        assertEquals(5, ((Canary) canaries().get(0)).number);
    }

    @Test
    public void unreachableServerShowsTheTimeoutAndRedToasts() throws Exception {
        unlockPremium();
        AppPreferences.termsAccepted = true;
        File backup = folder.newFile();
        Files.write(backup.toPath(), new byte[]{1, 2, 3});
        // The upload goes straight through ServerApi before the screen opens, and the loop waits
        // until the stub holds it, so the screen finds a cloud backup.
        ServerApi.uploadBackup(backup, new AsyncHttpResponseHandler());
        for (int i = 0; i < 500 && server.backupOf(AppPreferences.deviceHash) == null; i++) Thread.sleep(20);
        open();
        awaitCloudStatus();
        assertTrue(enabled(R.id.button_restore_cloud));

        // With the stub stopped, every later cloud call fails.
        server.stop();
        clickAndConfirm(R.id.button_restore_cloud);
        awaitToast(R.string.restore_fail);
        assertToast(R.string.restore_fail, Color.RED);
        // A failed call sets the cloud status to the timeout text.
        assertEquals(activity.getString(R.string.timeout), text(R.id.backup_date_cloud));
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        awaitCloudStatus();
        assertEquals(activity.getString(R.string.timeout), text(R.id.backup_date_cloud));
        // A failed refresh leaves restore disabled even though a backup was found earlier.
        assertFalse(enabled(R.id.button_restore_cloud));
        clickAndConfirm(R.id.button_backup_cloud);
        awaitToast(R.string.backup_fail);
        assertToast(R.string.backup_fail, Color.RED);
        assertEquals(activity.getString(R.string.timeout), text(R.id.backup_date_cloud));
    }

    @Test
    public void aServerPageWithNoJsonCountsAsNoBackup() throws Exception {
        unlockPremium();
        open();
        awaitCloudStatus();
        TextView status = activity.findViewById(R.id.backup_date_cloud);
        Button backup = activity.findViewById(R.id.button_backup_cloud);
        Button restore = activity.findViewById(R.id.button_restore_cloud);
        // The handlers are built directly and fed an HTML page, so an answer that is not JSON is
        // checked without any request.
        BackupInfoHandler info = new BackupInfoHandler(activity, status, backup, restore);
        info.onSuccess("<html>Service unavailable</html>");
        // onFinish is called by hand because no HTTP call drives the handler here.
        info.onFinish();
        assertEquals(activity.getString(R.string.backup_missing), text(R.id.backup_date_cloud));
        BackupVerifyHandler verify = new BackupVerifyHandler(activity, folder.newFile(), status, backup, restore);
        verify.onSuccess("<html>Service unavailable</html>");
        verify.onFinish();
        // The verify handler treats the same non-JSON answer as a failed backup and shows the red
        // failure toast.
        assertToast(R.string.backup_fail, Color.RED);
    }
}
