/*
 * Holds the app's process-wide state in static fields and fills it when the process starts.
 * onCreate stores the application context and the BackupManager first, because the static readers
 * and setters use them. It then loads the settings, opens CanaryRepository and works out the
 * device and account hashes. Settings are copied from the default SharedPreferences into fields,
 * and each setter writes one value back and asks for a backup. Billing begins in runSetupTask:
 * queryInventory re-reads the accounts and unlocks each feature whose purchase carries one of this
 * install's payloads, and keepTheCurrentLicenses then adds or revokes licences from the server's
 * bit mask.
 */
package com.prirevan.global;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.lib.util.HexUtils;
import com.lib.util.PackageUtils;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.licenses.PremiumState;
import com.prirevan.network.ServerApi;
import com.utils.billing.BillingHelper;
import com.utils.billing.Purchase;

import org.apache.commons.lang3.ArrayUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's Application: its start-up opens the canary store and loads the settings, and it
 * holds the process-wide state that every screen reads through static members.
 */
public class AppPreferences extends Application {

    /**
     * Set in onCreate; settings() and loadAccounts dereference it, so they must not run before
     * onCreate.
     */
    public static Context appContext;
    /**
     * Null until onCreate; each setter calls dataChanged on it after writing, so the changed
     * settings are queued for backup.
     */
    public static BackupManager backupManager;

    /* Licence and start-up state */
    public static long startTime;
    public static long installTime;
    /**
     * Set once in onCreate from the package's first install time.
     */
    public static long installDate;
    public static long lastUpdate;
    public static boolean skipBetaUpdate = false;
    public static boolean tampered = false;
    public static boolean analyticsEnabled = false;
    public static boolean networkConnected = false;
    public static boolean helperReady = false;
    public static String pendingText = "";
    public static String report = "";
    public static String language = "en";
    /**
     * Callbacks are kept in the order addStartupListener received them.
     */
    public static ArrayList<ActionCallback> startupListeners = new ArrayList<ActionCallback>();

    /* Identity of the device and its accounts, and the purchase payload of each account */
    public static String deviceHash = "";
    /**
     * SHA-256 hex hashes of the account names, in the order AccountManager lists them; empty when
     * there are no accounts or the permission is missing.
     */
    public static String[] accountHashes = new String[0];
    public static int accountIndex = 0;
    /**
     * One payload per entry of accountHashes, in the same order, or a single device payload when
     * there are no accounts, so it has at least one entry once loadAccounts has run.
     */
    public static String[] payloads = new String[0];
    public static int payloadIndex = 0;
    /**
     * Null until setupBilling and again after releaseHelper; queryInventory skips the store while
     * it is null.
     */
    public static BillingHelper billingHelper;

    /* Settings */
    public static int canaryBreed;
    public static String breeder = "";
    public static boolean showRingColor;
    public static boolean colorFullRow;
    public static boolean colorDataSheet;
    public static boolean colorTree;
    public static boolean calendarUse;
    public static int calendar;
    public static boolean eggsTimeFixed;
    public static String eggsTime = "08:00";
    public static int incubationDays;
    public static int ovoscopeDays;
    public static int birthDays;
    public static int birthCage;
    public static boolean showLabels;
    public static String backupPath = "";
    public static boolean termsAccepted;

    /* The canary list's description fields, one code letter each, in R.array.desc_names order */
    public static final char[] codeLetters = {'C', 'P', 'I', 'E', 'W', 'R'};
    /**
     * Defaults to "C", the first entry of codeLetters; setListDescription keeps this field and the
     * stored value in step.
     */
    public static String listDescription = "C";
    public static int selectedItem = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: loadPreferences, CanaryRepository.open's later readers and loadAccounts
        // all reach the context through static members.
        appContext = getApplicationContext();
        backupManager = new BackupManager(this);
        startTime = System.currentTimeMillis();
        installDate = PackageUtils.getFirstInstallTime(this);
        // A language code such as "en"; HelpUrls uses it to pick the help pages' language.
        language = Locale.getDefault().getLanguage();
        loadPreferences();
        CanaryRepository.open(this);
        loadAccounts();
    }

    /**
     * Each call fetches the default SharedPreferences of appContext, so every read and write here
     * goes to the same store.
     */
    private static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Reads the stored settings. List and text settings are stored as strings.
     */
    public static void loadPreferences() {
        SharedPreferences sp = settings();
        // List and text preferences hold strings, so numbers are parsed; a stored value that is
        // not an integer throws NumberFormatException and stops the load.
        canaryBreed = Integer.parseInt(sp.getString("Canary_Breed", "0"));
        breeder = sp.getString("Breeder", "");
        showRingColor = sp.getBoolean("Show_ring_color", true);
        colorFullRow = sp.getBoolean("Color_full_row", false);
        colorDataSheet = sp.getBoolean("Color_data_sheet", true);
        colorTree = sp.getBoolean("Color_tree", true);
        calendarUse = sp.getBoolean("Calendar_use", false);
        calendar = Integer.parseInt(sp.getString("Calendar", "0"));
        eggsTimeFixed = sp.getBoolean("Eggs_time_fixed", false);
        eggsTime = sp.getString("Eggs_time", "08:00");
        // With nothing stored, the egg stages default to 5, 7 and 13 days.
        incubationDays = Integer.parseInt(sp.getString("Eggs_incubation", "5"));
        ovoscopeDays = Integer.parseInt(sp.getString("Eggs_ovoscope", "7"));
        birthDays = Integer.parseInt(sp.getString("Eggs_birth", "13"));
        birthCage = Integer.parseInt(sp.getString("Birth_cage", "0"));
        showLabels = sp.getBoolean("ShowLabels", true);
        java.io.File defaultFolder = appContext.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder becomes the default instead.
        if (defaultFolder == null) defaultFolder = appContext.getFilesDir();
        // The default is used only when no path is stored under Backup_path.
        backupPath = sp.getString("Backup_path", defaultFolder.getAbsolutePath());
        listDescription = sp.getString("List_description", "C");
        termsAccepted = sp.getBoolean("Terms_accepted", false);
    }

    public static void setListDescription(String description) {
        listDescription = description;
        // commit() returns only after the value is written, so the backup requested next sees the
        // new description.
        settings().edit().putString("List_description", description).commit();
        backupManager.dataChanged();
    }

    public static void acceptTerms() {
        termsAccepted = true;
        settings().edit().putBoolean("Terms_accepted", true).commit();
        backupManager.dataChanged();
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * Hex of the SHA-256 digest of the text's UTF-8 bytes; any failure gives "" instead of an
     * exception, so callers never receive null.
     */
    private static String sha256(String text) {
        try {
            return HexUtils.toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Works out the device hash, the hashes of the device's Google accounts (none without the
     * accounts permission) and the purchase payload of each account, or of the device when
     * there is no account.
     */
    private static void loadAccounts() {
        // If ANDROID_ID is null, string concatenation inserts "null" after the colon, so a hash is
        // still produced.
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceHash = sha256(appContext.getPackageName() + ":" + androidId);
        List<String> hashes = new ArrayList<String>();
        try {
            // Without the accounts permission getAccountsByType throws SecurityException; the
            // catch keeps whatever hashes were gathered, normally none.
            for (Account account : AccountManager.get(appContext).getAccountsByType("com.google")) {
                hashes.add(sha256(account.name));
            }
        } catch (SecurityException e) {
            Log.w("AppPreferences", "No permission to read the accounts.");
        }
        accountHashes = hashes.toArray(new String[0]);
        accountIndex = 0;
        // Math.max keeps one slot when there are no accounts. Two accounts give sha256(package +
        // ":" + hashA) and sha256(package + ":" + hashB); none gives the single sha256(package +
        // ":" + deviceHash).
        payloads = new String[Math.max(1, accountHashes.length)];
        for (int i = 0; i < payloads.length; i++) {
            payloads[i] = sha256(appContext.getPackageName() + ":" + (accountHashes.length > 0 ? accountHashes[i] : deviceHash));
        }
        payloadIndex = 0;
    }

    /**
     * Only logs, and only while analyticsEnabled is true.
     */
    public static void trackScreen(String screenName) {
        if (analyticsEnabled) Log.i("Analytics", "Screen: " + screenName);
    }

    public static void addStartupListener(ActionCallback callback) {
        startupListeners.add(callback);
    }

    /**
     * Sets up billing, then checks in with the server, whose answer reaches InitializationTask.
     */
    public static void runSetupTask() {
        // Billing comes first, so bought features are already unlocked when ServerApi.uploadData
        // is called.
        setupBilling();
        ServerApi.uploadData(new InitializationTask());
    }

    public static void setupBilling() {
        billingHelper = new BillingHelper(appContext);
        // When setup fails, helperReady stays false and no inventory is read.
        if (!billingHelper.startSetup().isFailure()) {
            helperReady = true;
            queryInventory();
        }
    }

    /**
     * Reads the accounts again and unlocks each feature that the store holds a purchase of, made
     * by one of these accounts.
     */
    public static void queryInventory() {
        // Accounts are re-read first, so a purchase made under an account added after start-up
        // still matches a payload.
        loadAccounts();
        if (billingHelper == null) return;
        // Unlocks only add: a feature stays unlocked even when its purchase is no longer listed,
        // and unknown SKUs are ignored.
        for (Purchase purchase : billingHelper.queryInventory((List<String>) PremiumState.getFeatureKeys())) {
            // Purchases whose developer payload matches none of this install's payloads unlock
            // nothing.
            if (!isOwnedByAccount(purchase)) continue;
            String sku = purchase.getSku();
            if (sku.equals("premium")) {
                PremiumState.basicUnlocked = true;
                PremiumState.basicDialog = purchase;
            } else if (sku.equals("lipochrome")) {
                PremiumState.lipochromeUnlocked = true;
                PremiumState.lipochromeDialog = purchase;
            } else if (sku.equals("consanguinity")) {
                PremiumState.consanguinityUnlocked = true;
                PremiumState.consanguinityDialog = purchase;
            } else if (sku.equals("shape")) {
                PremiumState.shapeUnlocked = true;
                PremiumState.shapeDialog = purchase;
            } else if (sku.equals("singing")) {
                PremiumState.singingUnlocked = true;
                PremiumState.singingDialog = purchase;
            }
        }
    }

    public static boolean isOwnedByAccount(Purchase purchase) {
        // False for a null purchase. Otherwise the payload must equal one of the entries exactly;
        // every entry is a non-null string, so a null payload also gives false.
        return purchase != null && ArrayUtils.contains(payloads, purchase.getDeveloperPayload());
    }

    public static void releaseHelper() {
        // The field is cleared even without a helper, so later inventory queries skip the store
        // until setupBilling runs again.
        if (billingHelper != null) billingHelper.dispose();
        billingHelper = null;
    }

    /**
     * Applies the licences the server grants: a bit mask of premium 1, lipochrome 2,
     * consanguinity 4, shape 8 and singing 16. A positive mask marks a beta tester (VIP) and adds
     * its licences to the bought ones; -1 revokes every licence; 0 keeps the bought ones.
     */
    public static void keepTheCurrentLicenses(int licenses) {
        // Example: 5 = 1 + 4 sets premium and consanguinity and leaves the other three as they
        // were.
        if (licenses > 0) {
            PremiumState.betaTester = true;
            PremiumState.refreshing = true;
            // The |= only adds, so server bits never remove a bought licence.
            PremiumState.basicUnlocked |= (licenses & 1) != 0;
            PremiumState.lipochromeUnlocked |= (licenses & 2) != 0;
            PremiumState.consanguinityUnlocked |= (licenses & 4) != 0;
            PremiumState.shapeUnlocked |= (licenses & 8) != 0;
            PremiumState.singingUnlocked |= (licenses & 16) != 0;
        } else if (licenses < 0) {
            PremiumState.betaTester = false;
            PremiumState.resetLicenses();
        }
    }
}
