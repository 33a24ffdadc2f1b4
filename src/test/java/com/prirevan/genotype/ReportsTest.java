/*
 * Drives the reports screens under Robolectric and inspects the HTML that the report code loads
 * into a WebView for printing. Tests save canaries and clutches, open ReportsActivity and click a
 * row, pass through the real FilterActivity where a filter is needed, then read the last page
 * loaded into ReportManager.webView and finish it by hand to run the print step. Licence, purchase
 * and WebView state is static, so setUp clears it around every test; whether the "(trial)" mark
 * appears depends on that state.
 */
package com.prirevan.genotype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.activities.CanaryViewActivity;
import com.prirevan.activities.FilterActivity;
import com.prirevan.activities.ReportsActivity;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.Egg;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.global.AppPreferences;
import com.prirevan.global.HelpUrls;
import com.prirevan.licenses.PremiumState;
import com.utils.billing.BillingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Running before and after each test keeps static licence, purchase and WebView state from
     * carrying into the next test, whatever order the tests run in.
     */
    @Before
    @After
    public void setUp() {
        PremiumState.resetLicenses();
        PremiumState.basicDialog = null;
        BillingHelper.clearOwned();
        ReportManager.webView = null;
    }

    /**
     * lipoPhenotype, cage and notes are all derived from number, so a bird's row can be found by
     * its number; bird 3, for example, has cage C3 and notes "Note 3".
     */
    private static Canary saved(int number, int sex, long father, long mother) {
        Canary canary = new Canary();
        canary.number = number;
        canary.year = 2024;
        canary.sex = sex;
        canary.breed = 2;
        canary.lipoPhenotype = number;
        canary.fatherId = father;
        canary.motherId = mother;
        canary.cage = "C" + number;
        canary.notes = "Note " + number;
        canary.canaryId = canary.save();
        return CanaryRepository.findCanary(canary.canaryId);
    }

    /**
     * Each count is one less than the one before it, so a clutch with 6 laid reports 6 5 4 3 and
     * one with 5 laid reports 5 4 3 2.
     */
    private static Egg egg(long date, String cage, int laid) {
        Egg egg = new Egg();
        egg.date = date;
        egg.cage = cage;
        egg.laid = laid;
        egg.fertilized = laid - 1;
        egg.born = laid - 2;
        egg.ringed = laid - 3;
        egg.insert();
        return egg;
    }

    /**
     * A negative row opens the list without clicking. Idling the main looper runs whatever the
     * click posted before the test looks at the result.
     */
    private static ReportsActivity reports(int row) {
        ReportsActivity activity = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        if (row >= 0) activity.getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The chosen filter, applied on the real filter screen and returned to the reports. */
    private static void filter(ReportsActivity activity, int gender) {
        // The reports screen started the filter screen with this intent; the same intent is used
        // to build that screen and to deliver its result back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ((Spinner) filter.findViewById(R.id.canaries_gender)).setSelection(gender);
        filter.findViewById(R.id.button_accept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTML loaded for printing; its page client then prints it and closes the spinner. */
    private static String printed() {
        // Robolectric's WebView does not render, so onPageFinished is called directly. The
        // progress dialog must be showing before that call and closed after it.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(ReportManager.webView).getLastLoadDataWithBaseURL();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(ReportManager.webView).getWebViewClient().onPageFinished(ReportManager.webView, page.baseUrl);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tags become spaces and whitespace runs collapse to one space, so "<td>1</td><td>C1</td>"
        // reads " 1 C1 " and assertions can match text across table cells.
        return page.data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }

    @Test
    public void reportsListedWithHelp() {
        ReportsActivity activity = reports(-1);
        ListView list = activity.getListView();
        // Rows are expected in the order canaries list, single canary, clutches; only the middle
        // row uses the reportdata image.
        int[] titles = {R.string.report_canaries, R.string.report_canary, R.string.report_eggs};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(app.getString(titles[i]), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertFalse(((TextView) row.findViewById(R.id.description)).getText().toString().isEmpty());
            assertEquals(i == 1 ? R.drawable.reportdata : R.drawable.reportlist,
                    shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(3, list.getAdapter().getCount());

        // The help menu item must start an ACTION_VIEW intent for the help index page.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(HelpUrls.getHelpUri("index.html"), help.getData());
    }

    @Test
    public void canariesReportListsTheFilteredCanaries() {
        Canary father = saved(1, 1, -1, -1);
        Canary mother = saved(2, 2, -1, -1);
        Canary chick = saved(3, 0, father.canaryId, mother.canaryId);
        ReportsActivity activity = reports(0);
        filter(activity, 0);

        String html = printed();
        // No licence is set in this test, so the page carries the trial mark.
        assertTrue(html, html.contains("(trial)"));
        assertTrue(html.contains("All, Sex: All, Breed: All"));
        for (Canary canary : new Canary[]{father, mother, chick}) {
            assertTrue(html.contains(canary + " &nbsp; ")); // the ring, then the breeder's empty ring code
            assertTrue(html.contains(" C" + canary.number + " " + app.getString(R.string.breed_lipo) + " "
                    + PhenotypeTable.getPhenotypeName(app, canary.lipoPhenotype, canary.lipoGenotype)));
        }
        // The chick's row shows its parents' rings and 0 offspring; the father's row shows Unknown
        // for both parents and 1 offspring, followed by its cage.
        assertTrue(html.contains(chick + " &nbsp; &nbsp " + father + " " + mother + " 0 C3"));
        assertTrue(html.contains(father + " &nbsp; &nbsp Unknown Unknown 1 C1"));
    }

    @Test
    public void clutchReportListsEveryClutch() {
        // One day in milliseconds. The clutch inserted second has the earlier date yet is expected
        // first, so the report orders clutches by date, formatted with the device's date format.
        long day = 24 * 3600 * 1000L;
        egg(20000 * day, "B2", 6);
        egg(19000 * day, "A1", 5);
        reports(2);
        String html = printed();
        String first = DateFormat.getDateFormat(app).format(new Date(19000 * day));
        String second = DateFormat.getDateFormat(app).format(new Date(20000 * day));
        assertTrue(html, html.contains(first + " A1 5 4 3 2 " + second + " B2 6 5 4 3 "));
        assertTrue(html.contains(app.getString(R.string.report_eggs)));
    }

    @Test
    public void canarySheetPrintedFromTheDataSheet() {
        Canary father = saved(1, 1, -1, -1);
        Canary mother = saved(2, 2, -1, -1);
        Canary chick = saved(3, 2, father.canaryId, mother.canaryId);
        // The data sheet receives the chick through the "Canary" extra; printing from its menu
        // loads the page through the same static ReportManager WebView.
        CanaryViewActivity sheet = Robolectric.buildActivity(CanaryViewActivity.class,
                new Intent(app, CanaryViewActivity.class).putExtra("Canary", chick)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(sheet).clickMenuItem(R.id.reports_print);

        String html = shadowOf(ReportManager.webView).getLastLoadDataWithBaseURL().data;
        // The raw HTML is checked before tags are stripped: the family tree must be embedded as a
        // base64 PNG image with class "tree".
        assertTrue(html.matches("(?s).*class=\"tree\" src=\"data:image/png;base64,[^\"]+\".*"));
        String text = printed();
        assertTrue(text, text.contains(" " + chick + " "));
        // After stripping, labels and values must read in this order, with the chick's 0 offspring
        // and cage C3.
        assertTrue(text.contains("Father " + father + " Mother " + mother + " Offspring 0 Cage C3 "));
        assertTrue(text.contains(" Phenotype " + PhenotypeTable.getPhenotypeName(app, 3, 0) + " "));
        assertTrue(text.contains(" Notes Note 3 "));
    }

    @Test
    public void nothingToReportSaysSo() {
        saved(2, 2, -1, -1);
        ReportsActivity activity = reports(0);
        filter(activity, 1);
        // With position 1 the only saved bird (sex 2) is filtered out, so an alert shows the
        // no-data message and no page is loaded.
        assertEquals(app.getString(R.string.filter_nodata), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(ReportManager.webView).getLastLoadDataWithBaseURL());

        // Resetting the alert record makes the next check see only the alert from the clutches
        // report, which has no clutches to show.
        ShadowAlertDialog.reset();
        reports(2);
        assertEquals(app.getString(R.string.filter_nodata), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void pagesOfTwentyFiveCanariesAndFiftyClutchesWithoutTrialMarkWhenBought() {
        // Recording a premium purchase with the payload AppPreferences expects, then rerunning
        // billing set-up, turns on the paid state, so neither report carries the trial mark.
        BillingHelper.markOwned("premium", AppPreferences.payloads[AppPreferences.payloadIndex]);
        AppPreferences.setupBilling();
        for (int i = 1; i <= 51; i++) {
            if (i <= 26) saved(i, 1, -1, -1);
            egg(i, "", 4);
        }
        // ReportManager keeps a static context; it is set to a live activity so the show methods
        // can be called directly.
        ReportManager.context = reports(-1);
        ReportManager.showCanaryReport(0, 0, 0, "");
        String canaries = shadowOf(ReportManager.webView).getLastLoadDataWithBaseURL().data;
        ReportManager.showEggReport();
        String eggs = shadowOf(ReportManager.webView).getLastLoadDataWithBaseURL().data;
        for (String html : new String[]{canaries, eggs}) {
            // 26 canaries at 25 per page, and 51 clutches at 50 per page, each give two bodies
            // with one page break between them. Splitting with limit -1 keeps trailing empty
            // parts, so the number of parts minus one counts the occurrences.
            assertEquals(2, html.split("<body>", -1).length - 1);
            assertEquals(1, html.split("page-break-after", -1).length - 1);
            assertFalse(html.contains("(trial)"));
        }
        // The 26th canary, shown as number - year, is the one that lands after the page break.
        assertTrue(canaries.split("page-break-after")[1].contains(">26 - 2024<"));
        // Every one of the 51 clutches gets its own table row.
        assertEquals(51, eggs.split("<tr><td>", -1).length - 1);
    }
}
