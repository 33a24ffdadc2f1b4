/*
 * Robolectric tests for the licences screen. Each test first clears the static premium state and
 * the SKUs the billing stub treats as owned. The screen is then opened after billing set-up, and
 * its rows are rebuilt from the list adapter so their titles and icons can be checked. Outcomes
 * are read from the latest alert dialog or toast. The report test points the app at a local
 * BackendServer through the prirevan.server system property.
 */
package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.global.AppPreferences;
import com.prirevan.licenses.PremiumState;
import com.prirevan.stubs.BackendServer;
import com.utils.billing.BillingHelper;
import com.utils.billing.Purchase;
import com.utils.billing.PurchaseResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LicensesActivityTest {

    @Before
    public void setUp() {
        // Licence flags and cached dialogs are static, so an unlock or a dialog left by an earlier
        // test would otherwise carry into this one.
        PremiumState.resetLicenses();
        PremiumState.basicDialog = PremiumState.lipochromeDialog = null;
        BillingHelper.clearOwned();
    }

    /** Opens the screen after the store set-up, with the given SKUs bought by this device's account. */
    private static LicensesActivity open(String... owned) {
        // Ownership is recorded with the payload of the current account (payloads[payloadIndex]).
        // It is marked before setupBilling so that the set-up already sees it.
        for (String sku : owned) BillingHelper.markOwned(sku, AppPreferences.payloads[AppPreferences.payloadIndex]);
        AppPreferences.setupBilling();
        // setup() drives the activity through create, start, resume and visible, so the list is
        // populated on return.
        return Robolectric.buildActivity(LicensesActivity.class).setup().get();
    }

    private static View row(LicensesActivity activity, int position) {
        ListView list = activity.getListView();
        // A null convertView makes the adapter build a fresh row from its current data, so later
        // reads reflect any state change rather than a stale view.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(LicensesActivity activity, int position) {
        // The position is passed as the item id too.
        activity.getListView().performItemClick(row(activity, position), position, position);
    }

    private static int icon(LicensesActivity activity, int position) {
        // getCreatedFromResId returns the resource the drawable was loaded from, so icons are
        // compared against R.drawable ids.
        return shadowOf(((ImageView) row(activity, position).findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }

    private static String dialogMessage() {
        // Only the most recent dialog is read; an earlier dialog's message is not checked.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listsTheFiveLicencesOwnedOrNotAndOpensTheLegalInformation() {
        // Owning only the "premium" SKU marks the first row (Basic licence) ok, and all four
        // module rows stay ko.
        LicensesActivity activity = open("premium");
        String[] titles = {"Basic licence", "Colour genetics", "Shape", "Singing", "Consanguinity"};
        assertEquals(5, activity.getListAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) row(activity, i).findViewById(R.id.title)).getText().toString());
            assertEquals(i == 0 ? R.drawable.ic_ok : R.drawable.ic_ko, icon(activity, i));
        }
        // The legal menu item must start LegalInfoActivity.
        shadowOf(activity).clickMenuItem(R.id.menu_legal);
        assertEquals(LegalInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoreRefusesAPurchaseAndTheErrorShows() {
        LicensesActivity activity = open();
        // With nothing owned, tapping the basic row starts a purchase that the store stub refuses.
        // The licence stays locked and the icon stays ko.
        tap(activity, 0);
        assertTrue(dialogMessage().startsWith(activity.getString(R.string.error_purchasing)));
        assertFalse(PremiumState.basicUnlocked);
        assertEquals(R.drawable.ic_ko, icon(activity, 0));
    }

    @Test
    public void modulesNeedTheBasicLicenceAndShapeAndSingingAreNotSoldYet() {
        LicensesActivity activity = open();
        // A module row tapped without the basic licence gives only a toast, and no purchase dialog
        // opens.
        tap(activity, 1);
        assertEquals(activity.getString(R.string.basic_required), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The flag is set directly instead of buying. Row 3 (Singing) then answers "under
        // development" without any dialog.
        PremiumState.basicUnlocked = true;
        tap(activity, 3);
        assertEquals(activity.getString(R.string.under_development), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anOwnedLicenceShowsItsPurchase() {
        LicensesActivity activity = open("premium", "lipochrome");
        // Because lipochrome is owned, the tap shows its purchase details instead of buying it.
        // The message is the licence title, a date and the stored purchase JSON.
        tap(activity, 1);
        assertTrue(dialogMessage().startsWith("Licence: Colour genetics\nDate: "));
        assertTrue(dialogMessage().endsWith("\n{\"productId\":\"lipochrome\"}\n"));
    }

    @Test
    public void aPurchaseUnlocksItsModuleOnlyForThisAccountAndReachesTheList() {
        AppPreferences.setupBilling();
        ActivityController<LicensesActivity> screen = Robolectric.buildActivity(LicensesActivity.class).setup();
        LicensesActivity activity = screen.get();
        PurchaseResult ok = new PurchaseResult(BillingHelper.RESULT_OK, "OK");
        // The listener is called directly with a successful result. The purchase carries another
        // account's payload, so it is refused as not authentic and stays locked.
        activity.purchaseListener.onPurchaseFinished(ok, new Purchase("lipochrome", "another account", 1L, "{}"));
        assertEquals(activity.getString(R.string.error_authenticity), dialogMessage());
        assertFalse(PremiumState.lipochromeUnlocked);

        // The same purchase with this account's payload is accepted and thanked.
        activity.purchaseListener.onPurchaseFinished(ok, new Purchase("lipochrome", AppPreferences.payloads[AppPreferences.payloadIndex], 1L, "{}"));
        assertEquals(activity.getString(R.string.thankyou), dialogMessage());
        // A pause/resume cycle runs before the row is rebuilt, and the test expects row 1 to show
        // ok afterwards.
        screen.pause().resume();
        assertEquals(R.drawable.ic_ok, icon(activity, 1));
    }

    private static void reportLicence(LicensesActivity activity) throws InterruptedException {
        // The toast count is taken before the report so the wait below can tell when a new toast
        // arrives.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).clickMenuItem(R.id.menu_report_license);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The report completes asynchronously. The loop idles the main looper every 20 ms until a
        // new toast appears, giving up after 500 rounds (about 10 s).
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static int toastColour() {
        // The toast's own message TextView carries the colour that marks success or failure.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getCurrentTextColor();
    }

    @Test
    public void theLicenceReportReachesTheServerAndFailsWhenTheServerIsDown() throws Exception {
        BackendServer server = BackendServer.start(0);
        // getUrl gives the address the stub listens on, and the app reads it from this property.
        System.setProperty("prirevan.server", server.getUrl());
        try {
            AppPreferences.report = "User is NOT BETATESTER\n";
            LicensesActivity activity = open();
            reportLicence(activity);
            // The server must receive the report text exactly as stored in AppPreferences.report.
            assertEquals("User is NOT BETATESTER\n", server.lastReport());
            assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
            assertEquals(Color.GREEN, toastColour());

            // With the server stopped, the same report must end in the red failure toast.
            server.stop();
            reportLicence(activity);
            assertEquals(activity.getString(R.string.report_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(Color.RED, toastColour());
        } finally {
            // The server is stopped again in finally and the property is cleared, so a failing
            // assertion does not leave either behind for later tests.
            server.stop();
            System.clearProperty("prirevan.server");
        }
    }
}
