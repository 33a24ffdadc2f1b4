/*
 * Drives one app screen under Robolectric from system properties. play starts a BackendServer and
 * the calendar provider stub, may run the app's start-up setup, and opens the screen named by
 * -Dscreen with any extras and link. It then runs each step from -Dsteps, and finally prints and
 * draws the top screen. Open screens are kept in stack as a back stack: follow, run after the
 * first screen opens and after every step, opens the screens the top one starts and passes results
 * down when one finishes. For the whole run a SecurityManager turns any exit call into a flag that
 * show reports; it is removed in a finally block.
 */
package com.prirevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lib.util.PackageUtils;
import com.prirevan.global.AppPreferences;
import com.prirevan.stubs.BackendServer;
import com.prirevan.stubs.CalendarProviderStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts one screen of the app under Robolectric as the app
 * would, with the backend and calendar stand-ins running, plays the given user steps, then
 * prints the screen's title, texts and latest toast and writes a PNG picture of it under
 * target/screens/. Not part of the test suite (the pom excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the open screens, bottom first; top() is the last one. It is never empty
     * after play opens the first screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The last started intent aimed outside the app; the reply step answers it, so a reply needs
     * such an intent first.
     */
    private ShadowActivity.IntentForResult external;
    /**
     * Volatile because checkExit may run on whichever thread asks to exit, while the main test
     * thread reads it.
     */
    private static volatile boolean exitRequested;

    @Test
    public void start() throws Exception {
        // Installed before play so that an exit during the run is caught; the finally block
        // removes it even when play throws.
        trapExit();
        try {
            play();
        } finally {
            System.setSecurityManager(null);
        }
    }

    private void play() throws Exception {
        BackendServer server = BackendServer.start(0);
        // The app finds the server through this property, so it is set before any screen or setup
        // task opens.
        System.setProperty("prirevan.server", server.getUrl());
        // A spinner's listener runs after the layout that follows a new selection, as on a device,
        // not straight from setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        CalendarProviderStub.register();
        // The stub calendar is named by -Dcalendar, "Aviary" when it is absent.
        CalendarProviderStub.addCalendar(app.getContentResolver(), System.getProperty("calendar", "Aviary"));
        String screen = System.getProperty("screen", "MainActivity");
        // Any other screen opens with the state MainActivity would have left behind: install times
        // set and the server check-in done.
        if (!screen.equals("MainActivity")) startUpBehindTheMainScreen();

        // The screen is a simple class name under com.prirevan.activities; "MainActivity" resolves
        // to com.prirevan.activities.MainActivity.
        Intent intent = new Intent(app, Class.forName("com.prirevan.activities." + screen));
        if (System.getProperty("link") != null) {
            // With -Dlink the start becomes a VIEW intent carrying that URI, as when a link opens
            // the app.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("link")));
        }
        putExtras(intent, System.getProperty("extras", ""));
        stack.add(open(activityClass(intent), intent));
        follow();

        String steps = System.getProperty("steps", "");
        // A value starting with @ names a UTF-8 file that holds the steps, e.g.
        // -Dsteps=@steps.txt.
        if (steps.startsWith("@")) steps = new String(Files.readAllBytes(new File(steps.substring(1)).toPath()), StandardCharsets.UTF_8);
        // Steps are separated by semicolons or newlines, and blank ones are skipped; "click save;
        // wait 500" runs two steps.
        for (String step : steps.split("[;\n]")) {
            if (!step.trim().isEmpty()) run(step.trim());
        }
        // While the top screen's task is at the back and no exit was asked for, polls up to 30
        // times, about 100 ms each plus looper work.
        for (int i = 0; i < 30 && shadowOf(top()).isTaskMovedToBack() && !exitRequested; i++) idle(100);
        show(screen);
        server.stop();
    }

    /** What MainActivity does at start before a screen can be opened from it. */
    private void startUpBehindTheMainScreen() throws InterruptedException {
        // The install and update times are set first, as MainActivity would set them before the
        // setup task runs.
        AppPreferences.installTime = PackageUtils.getFirstInstallTime(app);
        AppPreferences.lastUpdate = PackageUtils.getLastUpdateTime(app);
        final boolean[] loaded = {false};
        // The listener only raises the flag that the wait below polls.
        AppPreferences.addStartupListener(() -> loaded[0] = true);
        AppPreferences.runSetupTask();
        // Waits at most 250 rounds of about 20 ms (5 s) for the listener, then goes on whether or
        // not it fired.
        for (int i = 0; i < 250 && !loaded[0]; i++) idle(20);
    }

    private static void trapExit() {
        // The empty checkPermission allows everything, so only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The flag is set before throwing, so show can report the exit even though the
                // exception unwinds the app's code.
                exitRequested = true;
                throw new SecurityException("The app asked the process to exit (" + status + ")");
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) return null; // e.g. the system's permission request
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class missing from the class path is treated like an intent without a component:
            // follow records it as an outside intent.
            return null;
        }
    }

    /** Extras given as KEY=VALUE,KEY=VALUE. */
    private static void putExtras(Intent intent, String extras) {
        // An empty string gives one empty entry, which is skipped. Each entry splits at its first
        // '=', so a value may contain '=' but not ','. An entry without '=' throws
        // StringIndexOutOfBoundsException.
        for (String extra : extras.split(",")) {
            if (!extra.isEmpty()) putExtra(intent, extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
    }

    private static void putExtra(Intent intent, String key, String value) {
        // The type comes from the text: "42" gives int, "42L" long, "true" or "false" boolean,
        // anything else String. Example: id=7,when=1500L,fresh=true. A number too large for int
        // throws NumberFormatException.
        if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
        else if (value.matches("-?\\d+L")) intent.putExtra(key, Long.parseLong(value.substring(0, value.length() - 1)));
        else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
        else intent.putExtra(key, value);
    }

    /** The intent as a device hands it to the other activity: copied through a Parcel. */
    private static Intent delivered(Intent intent) {
        // A null intent, such as a screen that set no result data, is passed on as null.
        if (intent == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start so that reading begins where writing began.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private Activity top() {
        // The activity of the last controller, i.e. the screen on top.
        return stack.get(stack.size() - 1).get();
    }

    private static void idle(long millis) throws InterruptedException {
        // Runs queued main-looper tasks, sleeps so background threads can post their results, then
        // runs what they posted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen; one that sends its task to the back while created is not resumed, as on a device. */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen, Intent intent) {
        // create, start and postCreate always run; resume and visible follow only if the screen
        // did not move its task to the back while being created.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create().start().postCreate(null);
        return shadowOf(controller.get()).isTaskMovedToBack() ? controller : controller.resume().visible();
    }

    /** Starts the screens the top screen asked for and returns results from finished screens. */
    private void follow() throws InterruptedException {
        // Repeats until a pass changes nothing, so chains are followed, such as a screen that
        // starts another which finishes at once.
        for (boolean moved = true; moved; ) {
            idle(0);
            moved = false;
            // Each pass takes one started intent; getNextStartedActivityForResult removes it from
            // the queue.
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                Class<? extends Activity> target = activityClass(next.intent);
                // Only activities in the app's own package are opened; anything else is kept in
                // external for a later reply step.
                if (target != null && target.getName().startsWith("com.prirevan")) {
                    System.out.println("-> starts " + target.getSimpleName() + " " + next.intent.getExtras());
                    stack.add(open(target, delivered(next.intent)));
                } else {
                    System.out.println("-> outside intent: " + next.intent + " " + next.intent.getExtras());
                    external = next;
                }
                moved = true;
            } else if (stack.size() > 1 && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                Activity finished = done.get();
                System.out.println("<- " + finished.getClass().getSimpleName() + " finished with result " + shadowOf(finished).getResultCode());
                // The finished screen's result travels through a Parcel, like a start intent, to
                // the screen below; the finished one is then torn down and the one below resumed.
                shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), delivered(shadowOf(finished).getResultIntent()));
                done.pause().stop().destroy();
                stack.get(stack.size() - 1).resume();
                moved = true;
            }
        }
    }

    private View find(String idName) {
        // A name starting with "android:" is looked up among the platform ids, any other in the
        // app package. A showing dialog is searched before the screen.
        int id = app.getResources().getIdentifier(idName, "id", idName.startsWith("android:") ? null : app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) view = top().findViewById(id);
        if (view == null) throw new IllegalArgumentException("No view " + idName + " on " + top().getClass().getSimpleName());
        return view;
    }

    private static void touch(View view) {
        // A DOWN and an UP at the same moment and point (1, 1): a tap with no hold time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Depth-first, parent before children; returns the first match, or null.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen's list: the first list that has an adapter (a settings screen holds an empty one too). */
    private static ListView list(View root) {
        // A ListView without an adapter is passed over and its children are not searched.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Exact, whole-text match; the first match in depth-first order is returned, or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * One user step: click ID, touch ID, type ID TEXT, menu ID, dialog positive|negative|neutral,
     * dialog item N, row N, page N, drag TARGET_ID TEXT (drops the view showing TEXT on TARGET_ID),
     * back, permit yes|no, grant PERMISSION, reply ok|cancel [URI], wait [MILLIS], shot NAME, show,
     * calendar, webview CLASS.FIELD, open SCREEN [EXTRAS] (as the main screen's tiles do), select ID N
     * (a spinner's item, its listener then runs).
     */
    private void run(String step) throws Exception {
        System.out.println("# " + step);
        // Splits into at most three words, so the third keeps its spaces: "type name John Smith"
        // types "John Smith".
        String[] words = step.split(" ", 3);
        String arg = words.length > 1 ? words[1] : "";
        Activity activity = top();
        switch (words[0]) {
            case "click": find(arg).performClick(); break;
            case "touch": touch(find(arg)); break;
            // Without a third word the field is cleared.
            case "type": ((TextView) find(arg)).setText(words.length > 2 ? words[2] : ""); break;
            case "menu": shadowOf(activity).clickMenuItem(app.getResources().getIdentifier(arg, "id", app.getPackageName())); break;
            case "dialog":
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // "item N" clicks list entry N of the latest AlertDialog. For the buttons, any
                // word other than positive or negative clicks the neutral button.
                if (arg.equals("item")) shadowOf(dialog).clickOnItem(Integer.parseInt(words[2]));
                else dialog.getButton(arg.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
                break;
            case "row":
                ListView list = list(activity.getWindow().getDecorView());
                int row = Integer.parseInt(arg);
                // The adapter builds a fresh row view for the click; the position is used both as
                // row index and for the item id lookup.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
                break;
            case "page": first(activity.getWindow().getDecorView(), ViewPager.class).setCurrentItem(Integer.parseInt(arg)); break;
            case "back": activity.onBackPressed(); break;
            case "grant": shadowOf(app).grantPermissions(arg); break;
            case "permit":
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                int[] results = new int[request.requestedPermissions.length];
                // 0 and -1 are the granted and denied result codes. Yes also grants the
                // permissions to the app, so later permission checks pass.
                for (int i = 0; i < results.length; i++) results[i] = arg.equals("yes") ? 0 : -1;
                if (arg.equals("yes")) shadowOf(app).grantPermissions(request.requestedPermissions);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "reply":
                Intent data = new Intent();
                if (words.length > 2) data.setData(Uri.parse(words[2]));
                // Answers the pending outside intent; a third word is parsed as a URI and becomes
                // the result data.
                shadowOf(activity).receiveResult(external.intent, arg.equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                break;
            case "drag":
                // The dragged view is found by the text it shows and tapped first. The target then
                // receives start, drop and end events that carry that view as local state.
                View dragged = withText(activity.getWindow().getDecorView(), words[2]);
                touch(dragged);
                View target = find(arg);
                target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(dragged).build());
                target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
                target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(dragged).build());
                break;
            case "wait":
                // Real time passes for background threads, then the looper's clock is moved on by
                // the same span; the default is 2000 ms.
                idle(arg.isEmpty() ? 2000 : Long.parseLong(arg));
                // The app's clock moves on too (animations, timers).
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(arg.isEmpty() ? 2000 : Long.parseLong(arg)));
                break;
            case "shot": picture(arg); break;
            case "show": show(activity.getClass().getSimpleName()); break;
            case "calendar": // the events in the calendar stand-in
                // Prints calendar_id, start time, title and description of each event, ordered by
                // dtstart; newlines in descriptions print as '|'.
                try (android.database.Cursor c = app.getContentResolver().query(android.provider.CalendarContract.Events.CONTENT_URI,
                        new String[]{"calendar_id", "dtstart", "title", "description"}, null, null, "dtstart")) {
                    while (c.moveToNext()) System.out.println("  calendar " + c.getLong(0) + " at " + new java.util.Date(c.getLong(1))
                            + ": " + c.getString(2) + " / " + c.getString(3).replace('\n', '|'));
                }
                break;
            case "webview": webView(arg); break;
            case "open":
                // Sent through the top screen's startActivity, so follow opens it like any screen
                // the app starts.
                Intent screen = new Intent(activity, Class.forName("com.prirevan.activities." + arg));
                putExtras(screen, words.length > 2 ? words[2] : "");
                activity.startActivity(screen);
                break;
            case "select":
                ((Spinner) find(arg)).setSelection(Integer.parseInt(words[2]));
                // The next frame's layout hands the new selection to the spinner's listener.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                break;
            default: throw new IllegalArgumentException("Unknown step: " + step);
        }
        // After every step, screens that the step started or finished are followed.
        follow();
    }

    /**
     * The WebView held by a static field (CLASS.FIELD): writes the HTML last loaded into it to
     * target/screens/FIELD.html, prints its text, then tells its client the page has finished
     * loading, as a device would (Robolectric's WebView loads nothing).
     */
    private static void webView(String name) throws Exception {
        // CLASS.FIELD splits at the last dot, so CLASS is a fully qualified name. The field must
        // be static, since it is read with get(null).
        Field field = Class.forName(name.substring(0, name.lastIndexOf('.'))).getDeclaredField(name.substring(name.lastIndexOf('.') + 1));
        field.setAccessible(true);
        WebView webView = (WebView) field.get(null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        File file = new File("target/screens/" + field.getName() + ".html");
        file.getParentFile().mkdirs();
        // The page is saved as UTF-8; the same field name overwrites the earlier file.
        Files.write(file.toPath(), page.data.getBytes(StandardCharsets.UTF_8));
        // The printed text drops style blocks, then tags, then collapses runs of whitespace to one
        // space.
        System.out.println("html: " + file.getAbsolutePath() + "\n" + page.data.replaceAll("(?s)<style.*?</style>", "")
                .replaceAll("<[^>]*>", " ").replaceAll("\\s+", " "));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page.baseUrl);
    }

    private void texts(View view, StringBuilder out) {
        // Hidden views and all their children are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only ids of 0x01000000 or more come from resources and have an entry name; views
            // with generated or no ids print without a name.
            String name = view.getId() >= 0x01000000 ? app.getResources().getResourceEntryName(view.getId()) : "";
            out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void show(String name) throws Exception {
        // Runs pending main-looper work first, so the print reflects the latest state.
        idle(0);
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("== ").append(activity.getClass().getSimpleName()).append(": ").append(activity.getTitle()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getTitle() != null) {
                out.append("  title: ").append(shadowOf((AlertDialog) dialog).getTitle()).append('\n');
            }
            texts(dialog.getWindow().getDecorView(), out);
        }
        // The latest toast of the whole run, possibly from an earlier step; "null" when none was
        // shown.
        out.append("== latest toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        if (exitRequested) out.append("== the app asked the process to exit\n");
        System.out.println(out);
        picture(name);
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // AT_MOST lets the view take its own size within the box; it is then centred. A 300×200
        // view in a 411×731 box moves by (55.5, 265.5).
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }

    private void picture(String name) throws Exception {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // The picture takes the display's full pixel size, on a white background.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        View decor = top().getWindow().getDecorView();
        // Only a window that was attached, and so has a ViewRootImpl, is laid out full-screen and
        // drawn.
        if (decor.getViewRootImpl() != null) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            decor.draw(canvas);
        } else if (ShadowToast.getLatestToast() != null) {
            // The screen never showed (its task went to the back): only its toast is seen.
            canvas.drawColor(Color.LTGRAY);
            draw(ShadowToast.getLatestToast().getView(), canvas, width, height);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A translucent black wash dims the screen, then the dialog is drawn centred in a box
            // nine tenths of each side.
            canvas.drawColor(0x66000000);
            draw(dialog.getWindow().getDecorView(), canvas, width * 9 / 10, height * 9 / 10);
        }
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens/ if needed; a picture with the same name replaces the previous
        // one.
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
