/*
 * Builds printable HTML reports from asset templates: a paged list of all eggs, a paged and
 * filtered list of canaries, and a single canary sheet. Each show method sets reportTitle and
 * calls prepareWebView, which shows a spinner and creates a fresh off-screen WebView that uses
 * ReportPageClient. The show method then reads templates from assets/reports, replaces the
 * bracketed placeholders, joins the rows into pages and loads the HTML. When the page finishes
 * loading, ReportPageClient calls printDocument, which starts the print job and dismisses the
 * spinner. All state is static, and context must be set before any call.
 */
package com.prirevan.genotype;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.WebView;

import org.apache.commons.lang3.ArrayUtils;
import com.common.utils.ImageUtils;
import com.prirevan.R;
import com.prirevan.adapters.CanaryComparator;
import com.prirevan.adapters.EggComparator;
import com.prirevan.licenses.PremiumState;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryIcons;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.Egg;
import com.prirevan.entities.ColorPalette;
import com.prirevan.entities.eyes.EyeOutcomes;
import com.prirevan.entities.feather.FeatherOffspring;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.entities.genetics2.ColorLookup;
import com.prirevan.entities.ivory.IvoryOffspring;
import com.prirevan.entities.mutation.OffspringPredictor;
import com.prirevan.entities.redbeak.RedbeakResults;
import com.prirevan.entities.whitewings.WhitewingsResults;
import com.prirevan.global.AppPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every show call overwrites the shared WebView, spinner and title, so the page client callback
 * and printDocument act on whichever report was started last.
 */
public class ReportManager {

    /**
     * Created by prepareWebView on each report; dismissed by printDocument after printing starts,
     * or by a show method when its list is empty.
     */
    private static ProgressDialog progressDialog;
    /**
     * Used for strings, assets, resources and dialogs, so it must be non-null before any method
     * runs; ReportPageClient resets it to the WebView's own context just before printing.
     */
    public static Context context = null;
    /**
     * Rebuilt by each prepareWebView call and read later by ReportPageClient and printDocument, so
     * it must still point at the loaded report when printing starts.
     */
    static WebView webView;
    /**
     * Set first by each show method and later passed as the print job name; for a canary sheet it
     * includes the ring text.
     */
    public static String reportTitle = "";

    /**
     * Sends the rendered WebView to PrintManager with default attributes and returns the job, or
     * null below API 21. It dismisses progressDialog on both paths, so it relies on prepareWebView
     * having created the dialog first.
     */
    @TargetApi(21)
    public static PrintJob printDocument(String documentName) {
        PrintJob printJob = null;
        if (Build.VERSION.SDK_INT >= 21) {
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            printJob = printManager.print(documentName, webView.createPrintDocumentAdapter(documentName),
                    new PrintAttributes.Builder().build());
        }
        // The spinner stays up from prepareWebView through loading and rendering, and it is closed
        // only here once the print request has been made.
        progressDialog.dismiss();
        return printJob;
    }

    /**
     * Fills one canary template. Every replacement is guarded by indexOf on the original
     * htmlContent, not on the partly filled string. Fields common to all birds come first, then a
     * switch on canary.breed fills breed-specific values, then images. A null tree empties [TREE].
     * Placeholders that this method does not handle are left for fillCommonPlaceholders or stay as
     * written.
     */
    private static String fillCanaryTemplate(Canary canary, String htmlContent, Bitmap tree) {
        // Shown for a parent when no id is recorded or the lookup finds no bird.
        final String UNKNOWN = context.getString(R.string.unknown);
        String template = htmlContent;
        // The ring cell's background comes from the canary's year, so birds from the same year
        // share a colour; the foreground is fixed in fillCommonPlaceholders.
        if (htmlContent.indexOf("[RING_BACKCOLOR]") >= 0) {
            template = template.replace("[RING_BACKCOLOR]", ColorPalette.colorForYear(canary.year));
        }
        if (htmlContent.indexOf("[RING]") >= 0) {
            template = template.replace("[RING]", canary.toString());
        }
        if (htmlContent.indexOf("[BIRTHDAY]") >= 0) {
            // A birthday of 0 or less means no birth date, and the cell gets a blank instead.
            if (canary.birthday > 0)
                template = template.replace("[BIRTHDAY]", DateFormat.getDateFormat(
                        context).format(new Date(canary.birthday)));
            else
                template = template.replace("[BIRTHDAY]", "&nbsp");
        }
        // Reused for both parents and reset to UNKNOWN before each one.
        String rowContent;

        if (htmlContent.indexOf("[FATHER]") >= 0) {
            rowContent = UNKNOWN;
            // A negative fatherId means no father is recorded. For example, fatherId -1 prints
            // UNKNOWN. fatherId 7 prints the father's toString, or UNKNOWN if getFather returns
            // null.
            if (canary.fatherId >= 0) {
                Canary father = canary.getFather();
                if (father != null)
                    rowContent = father.toString();
            }
            template = template.replace("[FATHER]", rowContent);
        }
        if (htmlContent.indexOf("[MOTHER]") >= 0) {
            rowContent = UNKNOWN;
            if (canary.motherId >= 0) {
                Canary mother = canary.getMother();
                if (mother != null)
                    rowContent = mother.toString();
            }
            template = template.replace("[MOTHER]", rowContent);
        }
        if (htmlContent.indexOf("[CHILDREN]") >= 0)
            template = template.replace("[CHILDREN]", String.valueOf(canary.getChildCount()));
        // Empty text fields become a non-breaking space so that the table cell is not left empty.
        if (htmlContent.indexOf("[STAM]") >= 0)
            template = template.replace("[STAM]", canary.ringCode.isEmpty() ? "&nbsp;" : canary.ringCode);
        if (htmlContent.indexOf("[CAGE]") >= 0)
            template = template.replace("[CAGE]", canary.cage.isEmpty() ? "&nbsp;" : canary.cage);
        // Newlines are turned into <br /> tags so that multi-line notes keep their breaks in HTML.
        if (htmlContent.indexOf("[NOTES]") >= 0)
            template = template.replace("[NOTES]", canary.notes.isEmpty() ? "&nbsp;" : canary.notes.replace("\n", "<br />"));

        // Feather, eye and ivory descriptions are filled for every breed, before the breed switch.
        if (htmlContent.indexOf("[FEATHER]") >= 0)
            template = template.replace("[FEATHER]", FeatherOffspring.getFeatherGenotypeName(
                    context, canary.featherPhenotype, canary.featherGenotype));
        if (htmlContent.indexOf("[EYES]") >= 0)
            template = template.replace("[EYES]", EyeOutcomes.describeGenotype(
                    context, canary.eyesPhenotype, canary.eyesGenotype, canary.lipoPhenotype, canary.sex));
        if (htmlContent.indexOf("[IVORY]") >= 0)
            template = template.replace("[IVORY]", IvoryOffspring.getIvoryGenotypeName(
                    context, canary.ivoryPhenotype, canary.ivoryGenotype, canary.sex));

        Bitmap picture;
        // Breed codes select the genetics columns. Code 2 fills lipochrome, white wings and red
        // beak and puts dashes under melanin and mutation. Code 4 fills melanin and mutation and
        // puts dashes under white wings and red beak. Codes 1 and 3 set only the breed name. Any
        // other code prints N/A for the breed.
        switch (canary.breed) {
            case 1:
                if (htmlContent.indexOf("[BREED]") >= 0)
                    template = template.replace("[BREED]", context.getString(R.string.breed_singing));
                break;
            case 2:
                if (htmlContent.indexOf("[BREED]") >= 0)
                    template = template.replace("[BREED]", context.getString(R.string.breed_lipo));
                // For this breed the label placeholders are filled here, so fillCommonPlaceholders
                // later finds them already replaced.
                if (htmlContent.indexOf("[LLIPOCHROME]") >= 0)
                    template = template.replace("[LLIPOCHROME]", context.getString(R.string.lipochrome));
                if (htmlContent.indexOf("[LIPOCHROME]") >= 0)
                    template = template.replace("[LIPOCHROME]", PhenotypeTable.getPhenotypeName(
                            context, canary.lipoPhenotype, canary.lipoGenotype));
                // For this breed the phenotype cell repeats the lipochrome name.
                if (htmlContent.indexOf("[PHENOTYPE]") >= 0)
                    template = template.replace("[PHENOTYPE]", PhenotypeTable.getPhenotypeName(
                            context, canary.lipoPhenotype, canary.lipoGenotype));
                // Dashes mark columns that do not apply to this breed, and they replace both the
                // label and the value.
                if (htmlContent.indexOf("[LMELANIN]") >= 0)
                    template = template.replace("[LMELANIN]", "---");
                if (htmlContent.indexOf("[MELANIN]") >= 0)
                    template = template.replace("[MELANIN]", "---");
                if (htmlContent.indexOf("[LMUTATION]") >= 0)
                    template = template.replace("[LMUTATION]", "---");
                if (htmlContent.indexOf("[MUTATION]") >= 0)
                    template = template.replace("[MUTATION]", "---");
                if (htmlContent.indexOf("[LWHITEWINGS]") >= 0)
                    template = template.replace("[LWHITEWINGS]", context.getString(R.string.whitewings));
                if (htmlContent.indexOf("[WHITEWINGS]") >= 0)
                    template = template.replace("[WHITEWINGS]", WhitewingsResults.describeOffspring(
                            context, canary.whitewingsPhenotype, canary.whitewingsGenotype));
                if (htmlContent.indexOf("[LREDBEAK]") >= 0)
                    template = template.replace("[LREDBEAK]", context.getString(R.string.redbeak));
                if (htmlContent.indexOf("[REDBEAK]") >= 0)
                    template = template.replace("[REDBEAK]", RedbeakResults.describeOffspring(
                            context, canary.redbeakPhenotype, canary.redbeakGenotype, canary.lipoPhenotype, canary.melaPhenotype));
                break;
            case 3:
                if (htmlContent.indexOf("[BREED]") >= 0)
                    template = template.replace("[BREED]", context.getString(R.string.breed_shape));
                break;
            case 4:
                if (htmlContent.indexOf("[BREED]") >= 0)
                    template = template.replace("[BREED]", context.getString(R.string.breed_mela));
                if (htmlContent.indexOf("[LLIPOCHROME]") >= 0)
                    template = template.replace("[LLIPOCHROME]", context.getString(R.string.lipochrome));
                if (htmlContent.indexOf("[LIPOCHROME]") >= 0)
                    template = template.replace("[LIPOCHROME]", PhenotypeTable.getPhenotypeName(
                            context, canary.lipoPhenotype, canary.lipoGenotype));
                if (htmlContent.indexOf("[LMELANIN]") >= 0)
                    template = template.replace("[LMELANIN]", context.getString(R.string.melanin));
                if (htmlContent.indexOf("[MELANIN]") >= 0)
                    template = template.replace("[MELANIN]", ColorLookup.getColorName(
                            context, canary.lipoPhenotype, canary.melaPhenotype));
                // The phenotype joins the colour name and the mutation description with one space,
                // as "<colour> <mutation>".
                if (htmlContent.indexOf("[PHENOTYPE]") >= 0)
                    template = template.replace("[PHENOTYPE]", ColorLookup.getColorName(
                            context, canary.lipoPhenotype, canary.melaPhenotype) + " " + OffspringPredictor.describeMutation(
                            context, canary.mutationPhenotype, canary.mutationGenotype));
                if (htmlContent.indexOf("[LMUTATION]") >= 0)
                    template = template.replace("[LMUTATION]", context.getString(R.string.mutation));
                if (htmlContent.indexOf("[MUTATION]") >= 0)
                    template = template.replace("[MUTATION]", OffspringPredictor.describeMutation(
                            context, canary.mutationPhenotype, canary.mutationGenotype));
                if (htmlContent.indexOf("[LWHITEWINGS]") >= 0)
                    template = template.replace("[LWHITEWINGS]", "---");
                if (htmlContent.indexOf("[WHITEWINGS]") >= 0)
                    template = template.replace("[WHITEWINGS]", "---");
                if (htmlContent.indexOf("[LREDBEAK]") >= 0)
                    template = template.replace("[LREDBEAK]", "---");
                if (htmlContent.indexOf("[REDBEAK]") >= 0)
                    template = template.replace("[REDBEAK]", "---");
                break;
            default:
                if (htmlContent.indexOf("[BREED]") >= 0)
                    template = template.replace("[BREED]", "N/A");
                break;
        }

        // Starts from the bundled no-picture drawable. It switches to the photo only when
        // photoPath is non-empty and the file exists. An exception thrown inside the try keeps the
        // default image.
        if (htmlContent.indexOf("[PICTURE]") >= 0) {
            picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.nopicture);
            if (!canary.photoPath.equals("")) {
                try {
                    File file = new File(canary.photoPath);
                    if (file.exists())
                        picture = BitmapFactory.decodeFile(canary.photoPath);
                } catch (Exception ignored) {
                }
            }
            // The encoded string from ImageUtils.toBase64 replaces the placeholder; the
            // surrounding markup comes from the template.
            template = template.replace("[PICTURE]", ImageUtils.toBase64(picture));
        }

        // The gender icon is picked from canary.sex through CanaryIcons and embedded the same way
        // as the picture.
        if (htmlContent.indexOf("[GENDER]") >= 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CanaryIcons.getIconRes(canary.sex));
            template = template.replace("[GENDER]", ImageUtils.toBase64(bitmap));
        }
        // List reports pass null, so only the detail sheet gets a tree image; otherwise the
        // placeholder is removed.
        if (htmlContent.indexOf("[TREE]") >= 0) {
            if (tree == null)
                template = template.replace("[TREE]", "");
            else
                template = template.replace("[TREE]", ImageUtils.toBase64(tree));
        }

        return template;
    }

    /**
     * Fills a single egg row; a lay date of 0 or less leaves the date cell blank.
     */
    private static String fillEggTemplate(Egg egg, String htmlContent) {
        // Counts are printed as plain decimal numbers, so zero shows as "0", while an empty cage
        // becomes a non-breaking space.
        String template = htmlContent;
        // With no braces, the inner if-else is the whole body of this if, so neither date branch
        // runs when the template lacks [LAYDATE].
        if (htmlContent.indexOf("[LAYDATE]") >= 0)
            if (egg.date > 0)
                template = template.replace("[LAYDATE]", DateFormat.getDateFormat(
                        context).format(new Date(egg.date)));
            else
                template = template.replace("[LAYDATE]", "&nbsp");
        if (htmlContent.indexOf("[CAGE]") >= 0)
            template = template.replace("[CAGE]", egg.cage.isEmpty() ? "&nbsp;" : egg.cage);
        if (htmlContent.indexOf("[LAID]") >= 0)
            template = template.replace("[LAID]", String.valueOf(egg.laid));
        if (htmlContent.indexOf("[FERTILIZED]") >= 0)
            template = template.replace("[FERTILIZED]", String.valueOf(egg.fertilized));
        if (htmlContent.indexOf("[BORN]") >= 0)
            template = template.replace("[BORN]", String.valueOf(egg.born));
        if (htmlContent.indexOf("[RINGED]") >= 0)
            template = template.replace("[RINGED]", String.valueOf(egg.ringed));

        return template;
    }

    /**
     * Lists every egg sorted by EggComparator in pages of 50 rows. If there are no eggs, it shows
     * a no-data message instead of printing.
     */
    public static void showEggReport() {
        reportTitle = context.getString(R.string.eggs_lay);

        // Returns false only below API 21. In that case an alert is already shown, and no spinner
        // or WebView exists.
        if (!prepareWebView())
            return;

        // The row template is read once and filled again for each egg.
        String rowTemplate = readReportTemplate("eggrow.htm");
        List<Egg> eggs = CanaryRepository.getEggs();

        if (eggs.size() > 0) {
            // Sorts the list returned by getEggs in place.
            Collections.sort(eggs, new EggComparator());
            String pageTemplate = readReportTemplate("eggs.htm");
            // Common placeholders are filled once on the page template before the loop, so each
            // page copy already carries its labels, logo and watermark.
            pageTemplate = fillCommonPlaceholders(pageTemplate);
            String fullReportContent = "";

            StringBuilder reportContent = new StringBuilder();
            int counter = 0;
            // Start a new printed page every 50 rows
            for (Egg egg : eggs) {
                // The check runs before a row is added, so a page is closed only when one more row
                // arrives. For 120 eggs this gives pages of 50, 50 and 20, with a break only
                // between pages.
                if (counter >= 50) {
                    // Earlier pages already had [CONTENT] replaced, so appending a fresh page copy
                    // leaves the new copy's placeholder as the only one to fill.
                    fullReportContent = (fullReportContent + pageTemplate).replace("[CONTENT]", reportContent);
                    fullReportContent += "<p style=\"page-break-after: always; text-align: center;\"></p>";
                    // Clears the row buffer so the next page starts empty; counter is reset with
                    // it.
                    reportContent.setLength(0);
                    counter = 0;
                }
                counter++;
                reportContent.append(fillEggTemplate(egg, rowTemplate));
            }
            // Writes out the last page, whether full or partial; it is skipped only if no row text
            // was produced.
            if (reportContent.length() > 0) {
                fullReportContent = (fullReportContent + pageTemplate).replace("[CONTENT]", reportContent);
            }
            // The asset img folder is the base URL, so relative image paths in the templates load
            // from there. When loading finishes, ReportPageClient triggers printing.
            webView.loadDataWithBaseURL("file:///android_asset/img/", fullReportContent, "text/HTML", "UTF-8", null);
        } else {
            // Nothing will be loaded, so the spinner would never be closed by printDocument and
            // must be dismissed here.
            progressDialog.dismiss();
            showMessageDialog(context.getString(R.string.filter_nodata));
        }
    }

    /**
     * Lists the canaries chosen by the four filter codes, sorted by CanaryComparator, in pages of
     * 25 rows. A header line describes the filter, and an empty result shows the no-data message.
     */
    public static void showCanaryReport(int filterScope, int filterGender, int filterBreed, String filterText) {
        reportTitle = context.getString(R.string.canaries);

        if (!prepareWebView())
            return;

        String rowTemplate = readReportTemplate("canaryrow.htm");
        List<Canary> canaries = CanaryRepository.filterCanaries(
                filterScope, filterGender, filterBreed, filterText, context);

        if (canaries.size() > 0) {
            Collections.sort(canaries, new CanaryComparator());
            String pageTemplate = readReportTemplate("canaries.htm");
            pageTemplate = fillCommonPlaceholders(pageTemplate);

            // Builds "<scope>, <gender label>: <gender>, <breed label>: <breed>". For example,
            // scope 1, gender 2 and breed 0 give the aviary, females and all labels. Any unmatched
            // code shows the all label.
            StringBuilder reportFilter = new StringBuilder();
            switch (filterScope) {
                case 1:
                    reportFilter.append(context.getString(R.string.aviary));
                    break;
                case 2:
                    reportFilter.append(context.getString(R.string.historic));
                    break;
                default:
                    reportFilter.append(context.getString(R.string.all));
                    break;
            }
            reportFilter.append(", ").append(context.getString(R.string.gender)).append(": ");
            switch (filterGender) {
                case 1:
                    reportFilter.append(context.getString(R.string.males));
                    break;
                case 2:
                    reportFilter.append(context.getString(R.string.females));
                    break;
                case 3:
                    reportFilter.append(context.getString(R.string.eggs));
                    break;
                default:
                    reportFilter.append(context.getString(R.string.all));
                    break;
            }
            reportFilter.append(", ").append(context.getString(R.string.breed)).append(": ");
            // Codes 1 to 4 each map to one breed label here; any other code shows the all label.
            switch (filterBreed) {
                case 1:
                    reportFilter.append(context.getString(R.string.breed_lipo));
                    break;
                case 2:
                    reportFilter.append(context.getString(R.string.breed_mela));
                    break;
                case 3:
                    reportFilter.append(context.getString(R.string.breed_shape));
                    break;
                case 4:
                    reportFilter.append(context.getString(R.string.breed_singing));
                    break;
                default:
                    reportFilter.append(context.getString(R.string.all));
                    break;
            }
            // Filled once on the page template, so every printed page repeats the same filter
            // description.
            pageTemplate = pageTemplate.replace("[REPORT_FILTER]", reportFilter.toString());

            String fullReportContent = "";
            StringBuilder reportContent = new StringBuilder();
            int counter = 0;
            // Start a new printed page every 25 rows
            for (Canary canary : canaries) {
                // The paging works as in the egg report, but with 25 rows: 60 canaries give pages
                // of 25, 25 and 10.
                if (counter >= 25) {
                    fullReportContent = (fullReportContent + pageTemplate).replace("[CONTENT]", reportContent);
                    fullReportContent += "<p style=\"page-break-after: always; text-align: center;\"></p>";
                    reportContent.setLength(0);
                    counter = 0;
                }
                counter++;
                reportContent.append(fillCanaryTemplate(canary, rowTemplate, null));
            }
            if (reportContent.length() > 0) {
                fullReportContent = (fullReportContent + pageTemplate).replace("[CONTENT]", reportContent);
            }
            webView.loadDataWithBaseURL("file:///android_asset/img/", fullReportContent, "text/HTML", "UTF-8", null);
        } else {
            progressDialog.dismiss();
            showMessageDialog(context.getString(R.string.filter_nodata));
        }
    }

    /**
     * Renders one canary on the single-page canary.htm sheet, including the optional tree image.
     * The title removes spaces from the ring text, so "AB 12" gives "<canary label>_AB12". The
     * canary values must be filled before the common ones. Otherwise fillCommonPlaceholders would
     * put the melanin or white-wing labels where this breed needs dashes.
     */
    @TargetApi(21)
    public static void showCanaryDetail(Canary canary, Bitmap tree) {
        reportTitle = context.getString(R.string.canary) + "_" + canary.toString().replace(" ", "");
        if (!prepareWebView())
            return;

        String htmlTemplate = readReportTemplate("canary.htm");
        htmlTemplate = fillCanaryTemplate(canary, htmlTemplate, tree);
        htmlTemplate = fillCommonPlaceholders(htmlTemplate);
        webView.loadDataWithBaseURL("file:///android_asset/img/", htmlTemplate, "text/HTML", "UTF-8", null);
    }

    /**
     * Its neutral button has no listener, so a tap only closes the dialog.
     */
    private static void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNeutralButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Returns the template's contents, or the template name itself if it cannot be read
    private static String readReportTemplate(String templateName) {
        // Lines are appended with no separator, so the file's line breaks are dropped; "a"
        // followed by "b" becomes "ab".
        StringBuilder reportContent = new StringBuilder();
        try {
            // Templates are read from the app's assets under reports/ and decoded as UTF-8.
            InputStream inputStream = context.getAssets().open("reports/" + templateName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                reportContent.append(str);
            }
            bufferedReader.close();
            templateName = reportContent.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return templateName;
    }

    /**
     * Returns whether a report can go on. Below API 21 it shows an unsupported-version alert.
     * Otherwise it shows a cancelable spinner and creates a new WebView whose ReportPageClient
     * prints the page once loading finishes. Each call replaces the previous dialog and WebView
     * references.
     */
    private static boolean prepareWebView() {
        boolean response;
        if (Build.VERSION.SDK_INT < 21) {
            response = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.error_unsupported_version);
            builder.setNeutralButton(context.getString(android.R.string.ok), null);
            Log.d("ReportManager", "Showing alert dialog: 2131230819");
            builder.create().show();
        } else {
            response = true;
            progressDialog = new ProgressDialog(context);
            // Cancelling only hides the spinner; nothing in this class stops the load or the print
            // call that follows.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.report_wait));
            progressDialog.show();

            // Created from context and not added to any layout here; it exists only to render the
            // HTML and supply the print adapter.
            webView = new WebView(context);
            webView.setWebViewClient(new ReportPageClient());
        }
        return response;
    }

    /**
     * Fills the placeholders that any template may hold: logo, language, app name, contact
     * strings, trial watermark and the translated column labels. Each one is guarded by indexOf on
     * the original text. Labels that fillCanaryTemplate already replaced are no longer present, so
     * they keep their breed-specific value.
     */
    private static String fillCommonPlaceholders(String htmlContent) {
        String template = htmlContent;
        if (htmlContent.indexOf("[LOGO]") >= 0) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            template = template.replace("[LOGO]", ImageUtils.toBase64(icon));
        }
        // Only "en" and "es" are passed through. Any other language preference, for example "fr",
        // produces "en".
        String[] allowedLanguages = new String[]{"en", "es"};
        String appLanguage = "en";
        if (ArrayUtils.contains(allowedLanguages, AppPreferences.language))
            appLanguage = AppPreferences.language;
        if (htmlContent.indexOf("[LANG]") >= 0)
            template = template.replace("[LANG]", appLanguage);
        if (htmlContent.indexOf("[APP_NAME]") >= 0)
            template = template.replace("[APP_NAME]", context.getString(R.string.app_name));
        // The contact placeholders get fixed strings rather than resource values.
        if (htmlContent.indexOf("[APP_URL]") >= 0)
            template = template.replace("[APP_URL]", "http://www.aviaryapp.example");
        if (htmlContent.indexOf("[APP_EMAIL]") >= 0)
            template = template.replace("[APP_EMAIL]", "info@aviaryapp.example");
        if (htmlContent.indexOf("[LCANARYSHEET]") >= 0)
            template = template.replace("[LCANARYSHEET]", context.getString(R.string.report_canary));
        if (htmlContent.indexOf("[LCANARIESREPORT]") >= 0)
            template = template.replace("[LCANARIESREPORT]", context.getString(R.string.report_canaries));
        if (htmlContent.indexOf("[LEGGSREPORT]") >= 0)
            template = template.replace("[LEGGSREPORT]", context.getString(R.string.report_eggs));
        if (htmlContent.indexOf("[WATERMARK]") >= 0) {
            // The non-short-circuit & still gives the same result as && for booleans. With
            // refreshing false and basicDialog null, the trial text is shown. If refreshing is
            // true or a dialog exists, the watermark is empty.
            boolean trialWatermark = !PremiumState.refreshing & PremiumState.basicDialog == null;
            if (trialWatermark)
                template = template.replace("[WATERMARK]", context.getString(R.string.trial));
            else
                template = template.replace("[WATERMARK]", "");
        }
        if (htmlContent.indexOf("[LRING]") >= 0)
            template = template.replace("[LRING]", context.getString(R.string.ring));
        // A fixed white text colour is paired with the per-year background set in
        // fillCanaryTemplate.
        if (htmlContent.indexOf("[RING_FORECOLOR]") >= 0)
            template = template.replace("[RING_FORECOLOR]", "#fff");

        if (htmlContent.indexOf("[LBIRTHDAY]") >= 0)
            template = template.replace("[LBIRTHDAY]", context.getString(R.string.birthday));
        if (htmlContent.indexOf("[LFATHER]") >= 0)
            template = template.replace("[LFATHER]", context.getString(R.string.father));
        if (htmlContent.indexOf("[LMOTHER]") >= 0)
            template = template.replace("[LMOTHER]", context.getString(R.string.mother));
        if (htmlContent.indexOf("[LCHILDREN]") >= 0)
            template = template.replace("[LCHILDREN]", context.getString(R.string.children));

        if (htmlContent.indexOf("[LSTAM]") >= 0)
            template = template.replace("[LSTAM]", context.getString(R.string.breeder));
        if (htmlContent.indexOf("[LCAGE]") >= 0)
            template = template.replace("[LCAGE]", context.getString(R.string.cage));
        if (htmlContent.indexOf("[LNOTES]") >= 0)
            template = template.replace("[LNOTES]", context.getString(R.string.notes));
        if (htmlContent.indexOf("[LPICTURE]") >= 0)
            template = template.replace("[LPICTURE]", context.getString(R.string.picture));

        if (htmlContent.indexOf("[LBREEDLIPO]") >= 0)
            template = template.replace("[LBREEDLIPO]", context.getString(R.string.breed_lipo));
        if (htmlContent.indexOf("[LPHENOTYPE]") >= 0)
            template = template.replace("[LPHENOTYPE]", context.getString(R.string.phenotype));
        // This only takes effect where fillCanaryTemplate has not already replaced the label with
        // the breed value or a dash.
        if (htmlContent.indexOf("[LLIPOCHROME]") >= 0)
            template = template.replace("[LLIPOCHROME]", context.getString(R.string.lipochrome));
        if (htmlContent.indexOf("[LWHITEWINGS]") >= 0)
            template = template.replace("[LWHITEWINGS]", context.getString(R.string.whitewings));
        if (htmlContent.indexOf("[LREDBEAK]") >= 0)
            template = template.replace("[LREDBEAK]", context.getString(R.string.redbeak));

        if (htmlContent.indexOf("[LBREEDMELA]") >= 0)
            template = template.replace("[LBREEDMELA]", context.getString(R.string.breed_mela));
        if (htmlContent.indexOf("[LMELANIN]") >= 0)
            template = template.replace("[LMELANIN]", context.getString(R.string.melanin));
        if (htmlContent.indexOf("[LMUTATION]") >= 0)
            template = template.replace("[LMUTATION]", context.getString(R.string.mutation));

        if (htmlContent.indexOf("[LBREEDSHAPE]") >= 0)
            template = template.replace("[LBREEDSHAPE]", context.getString(R.string.breed_shape));

        if (htmlContent.indexOf("[LBREEDSIN]") >= 0)
            template = template.replace("[LBREEDSIN]", context.getString(R.string.breed_singing));

        if (htmlContent.indexOf("[LFEATHER]") >= 0)
            template = template.replace("[LFEATHER]", context.getString(R.string.feather));
        if (htmlContent.indexOf("[LEYES]") >= 0)
            template = template.replace("[LEYES]", context.getString(R.string.eyes));
        if (htmlContent.indexOf("[LIVORY]") >= 0)
            template = template.replace("[LIVORY]", context.getString(R.string.ivory));

        if (htmlContent.indexOf("[LTREE]") >= 0)
            template = template.replace("[LTREE]", context.getString(R.string.familytree));

        // These labels are used by the egg templates; the values come from fillEggTemplate.
        if (htmlContent.indexOf("[LLAYDATE]") >= 0)
            template = template.replace("[LLAYDATE]", context.getString(R.string.lay_date));
        if (htmlContent.indexOf("[LLAID]") >= 0)
            template = template.replace("[LLAID]", context.getString(R.string.laid));
        if (htmlContent.indexOf("[LFERTILIZED]") >= 0)
            template = template.replace("[LFERTILIZED]", context.getString(R.string.fertilized));
        if (htmlContent.indexOf("[LBORN]") >= 0)
            template = template.replace("[LBORN]", context.getString(R.string.born));
        if (htmlContent.indexOf("[LRINGED]") >= 0)
            template = template.replace("[LRINGED]", context.getString(R.string.ringed));

        return template;
    }
}
