/*
 * Runs an Android app inside a single Robolectric test, acting as the launcher and the system
 * around it. The test method opens the launch intent and then loops: it idles the main looper in
 * 100 ms slices and calls step, which does one host duty per turn in a fixed order of priority. A
 * deque of Started entries mirrors the task's back stack. open pushes and sets up an activity,
 * finish pops and closes it and resumes the one below with its result. Scripted input steps wait
 * at the head of a queue until they can act. Screen text is rebuilt every turn but written, with
 * an optional picture, only when it differs from the previous one.
 */
package com.lanmefen.grizzlies.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmefen.grizzlies.TestGrizzliesApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app the way Android's launcher does, under Robolectric (its host here): starts the local replacement servers
 * (every class of stubs/ in a localserver or server folder with a static start()), finds the activity of the manifest that answers MAIN/LAUNCHER, starts it
 * and runs the main looper, so that the app goes on on its own code. It does the host's part only: it starts the activities the
 * app asks for (explicit or resolved by the package manager), brings back the one below when the front one finishes (with its
 * result), answers permission requests (-Dstart.permissions=grant|deny), logs the services the app starts and writes what each screen shows (the visible views'
 * texts and an open dialog's) to -Dstart.out (target/start/screens.txt) each time it changes. -Dstart.seconds: how long it runs
 * (default 30); -Dstart.device: the device's screen, as Robolectric's qualifiers (e.g. w411dp-h891dp; default its own 320x470 dp); -Dstart.activity: start this activity instead of the launcher (like "am start -n"); -Dstart.link: open this
 * link instead, with the activity of the manifest that answers it (like "am start -a VIEW -d"); -Dstart.input: what the person
 * does, steps separated by ";", each done once what it names is on the front screen: click:<text, hint, description or id
 * name>, or click:<id name>#<n>, the n-th visible view of that id name (an open dialog's first, then down the screen), touch:<the same>
 * (a finger put down on its middle and lifted, handed to the window; a control of no size, off the window or under another view is logged as a fault),
 * type:<hint or id name>=<text>, scroll:<text or id name> (what holds it scrolls half its height down), scrollto:<text, hint, description or id name> (the first list that can scroll on
 * does, three quarters of its height at a time, until that shows),
 * slide:<a slide-to-act control> (a finger from its start to its end), weblink:<url> (a tap on a link of the web page shown),
 * page:<fn(args)> (the page shown calls its app bridge, as its script does on a tap; what the app runs on it is logged), back, wait:<seconds>, push:<key=value&...> (a push message's data, handed to the
 * app's messaging service), score:<topic>=<payload> (a score the scores service sends on that STOMP topic, once the app follows it), notification (a tap on the newest notification), key:<KEYCODE_ name without the prefix> (a
 * key pressed, e.g. key:MEDIA_PLAY_PAUSE on a headset); -Dstart.until: stop once the inputs are done and the screen shows
 * this text (or the log a line of it); -Dstart.pictures: a folder where each new screen is drawn (PNG, with native graphics) beside
 * the place and size of each of its views (TXT). What the app's JS (React Native) logs is written as "js <line>".
 * Run: mvn -P part-app,start test (the start profile runs this class only).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = {ShadowFileImageDecoder.class, ShadowYouTubeWebView.class, ShadowRealNumberPicker.class,
        com.alnovex.mapsmanager.GoogleMapStandIn.MapFragmentShadow.class}, instrumentedPackages = "com.google.android.gms.maps")
public class AppStarter {

    // The back stack, with the front activity at the head (push and peek). When it is empty the
    // run loop ends.
    private final Deque<Started> stack = new ArrayDeque<>();
    private PrintWriter out;
    // The last screen text written. finish resets it to "" so a resumed screen is written again
    // even if its text is unchanged, and the -Dstart.until check searches it.
    private String lastScreen = "";
    // Compared by identity, because Robolectric keeps returning the last permission request after
    // it has been answered. Without this, every turn would answer the same request again.
    private ShadowActivity.PermissionsRequest lastAnswered;
    private long startedAt;
    // 0 means no wait step is running. The first turn of a wait step sets the deadline, and the
    // turn that passes it clears it.
    private long waitUntil;
    // The number of ReactNativeJS log items already echoed. It starts at the count present before
    // launch, so older lines are never echoed.
    private int jsLines;
    // Every echoed JS line, kept so the -Dstart.until text can also be found in the log.
    private final StringBuilder jsLog = new StringBuilder();
    // An identity set, so each receiver gets the connectivity broadcast exactly once, whatever its
    // equals does.
    private final java.util.Set<android.content.BroadcastReceiver> toldNetwork = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    // The emptiness check matters because "".split(";") yields one empty string, which would
    // otherwise become a single blank step. Steps are not trimmed, so "click:OK; back" would queue
    // " back".
    private final Deque<String> inputs = new ArrayDeque<>(Arrays.asList(System.getProperty("start.input", "").isEmpty()
            ? new String[0] : System.getProperty("start.input").split(";")));

    // One back-stack entry. requestCode is -1 when no result was asked for, and finish delivers a
    // result only for codes of 0 or more.
    private static final class Started {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Started(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            // finish hands this starting intent back to the activity below, together with the
            // finished activity's result.
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void start() throws Exception {
        // The parent folder is created first so that the PrintWriter can create the file.
        File file = new File(System.getProperty("start.out", "target/start/screens.txt"));
        file.getParentFile().mkdirs();
        out = new PrintWriter(file, StandardCharsets.UTF_8);
        // The clock starts before the servers, so log stamps and the -Dstart.seconds limit include
        // server start-up.
        startedAt = System.currentTimeMillis();
        try {
            // Servers start before anything of the app runs, so its first requests find them
            // listening.
            startServers();
            // The qualifiers are set before the application and first activity are used, so the
            // first screen already gets this configuration.
            if (!System.getProperty("start.device", "").isEmpty()) RuntimeEnvironment.setQualifiers(System.getProperty("start.device"));
            Application app = RuntimeEnvironment.getApplication();
            // Counts JS log lines that already exist, so the loop echoes only lines written after
            // launch.
            jsLines = org.robolectric.shadows.ShadowLog.getLogsForTag("ReactNativeJS").size();
            Intent launch = launcherIntent(app);
            log("start " + launch.getComponent().getClassName());
            open(launch, -1);
            // With the default of 30, the loop ends 30000 ms after startedAt.
            long end = startedAt + 1000L * Long.getLong("start.seconds", 30);
            String until = System.getProperty("start.until", "");
            // The loop stops at the deadline, when the stack empties, or once all inputs are done
            // and the until text shows on screen or in the JS log. The until text must be
            // non-empty, because contains("") is always true.
            while (System.currentTimeMillis() < end && !stack.isEmpty()
                    && !(inputs.isEmpty() && !until.isEmpty() && (lastScreen.contains(until) || jsLog.indexOf(until) >= 0))) {
                // idleFor advances the looper clock 100 ms and runs the tasks that fall due. The
                // real 20 ms sleep gives background threads and the servers time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                step(app);
            }
            // An empty stack wins. Otherwise, stopping before the deadline can only mean the until
            // text was reached.
            log(stack.isEmpty() ? "the app finished its last activity" : System.currentTimeMillis() < end ? "reached " + until
                    : "stopped after " + (end - startedAt) / 1000 + " s");
        } catch (Throwable crash) {
            // The stack trace goes into the screens file so a crash is seen next to the last
            // screen. It is then rethrown so the test fails.
            java.io.StringWriter trace = new java.io.StringWriter();
            crash.printStackTrace(new PrintWriter(trace));
            log("stopped: " + trace);
            throw crash;
        } finally {
            // Closes the file on every path, including a crash.
            out.close();
            System.out.println("screens written to " + file.getAbsolutePath());
        }
    }

    /** The activity in front when the run stopped (null when the app finished its last one). */
    public Activity front() {
        // Meant for callers after start() returns. It returns the controller's activity at the
        // head of the stack.
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Starts every local replacement server there is: the classes of stubs/ in a folder named localserver or server, with a static start(). */
    private void startServers() throws IOException {
        // Paths are made relative to stubs and use '/' on every platform. For example,
        // stubs/a/localserver/Echo.java becomes a/localserver/Echo.java and then the class name
        // a.localserver.Echo. Sorting makes the start order the same on every run.
        List<String> names = new ArrayList<>();
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(java.nio.file.Paths.get("stubs"))) {
            files.map(path -> java.nio.file.Paths.get("stubs").relativize(path).toString().replace(File.separatorChar, '/'))
                    .filter(path -> path.matches("(.*/)?(localserver|server)/.*\\.java")).sorted()
                    .forEach(path -> names.add(path.replace(".java", "").replace('/', '.')));
        }
        for (String name : names) {
            try {
                // getMethod finds only a public start() with no parameters, and an instance method
                // of that name is skipped below.
                Method start = Class.forName(name).getMethod("start");
                if (!java.lang.reflect.Modifier.isStatic(start.getModifiers())) continue;
                // A null receiver is allowed because the method is static.
                start.invoke(null);
                log("server " + name + " started");
            } catch (NoSuchMethodException | ClassNotFoundException notAServer) {
                // a helper class, or not in this build
            } catch (ReflectiveOperationException | RuntimeException e) {
                // For a start() that threw, the InvocationTargetException's cause is logged rather
                // than the wrapper.
                log("server " + name + " did not start: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    /** The launcher's intent: the manifest's MAIN/LAUNCHER activity of this package, or -Dstart.activity. */
    private static Intent launcherIntent(Application app) {
        // -Dstart.link takes precedence over -Dstart.activity, which takes precedence over the
        // manifest's launcher activity.
        String link = System.getProperty("start.link", "");
        if (!link.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolution uses the package manager's matching of the manifest's intent filters for
            // VIEW, BROWSABLE and the link's data.
            ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
            if (info == null || info.activityInfo == null) throw new IllegalStateException("No activity of the manifest opens " + link);
            return view.setClassName(app.getPackageName(), info.activityInfo.name);
        }
        String chosen = System.getProperty("start.activity", "");
        // The same action, category and flags a home screen uses, so the activity sees a normal
        // launch intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (!chosen.isEmpty()) {
            return intent.setClassName(app.getPackageName(), chosen);
        }
        // Limited to this package. When several activities qualify, the first one returned is
        // started.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("No launcher activity: src/main/AndroidManifest.xml names no <activity> with an "
                    + "intent-filter of action MAIN and category LAUNCHER (or give one with -Dstart.activity=<class>)");
        }
        return intent.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
    }

    /**
     * The device's network state, a sticky broadcast that Android hands to a receiver registered for it once the registering
     * call has returned (the YouTube player waits for it before it loads); Robolectric keeps no such state to hand on.
     */
    private void tellNetworkState(Application app) {
        // Runs every turn, so a receiver registered later in the run still gets the broadcast on
        // the next turn.
        for (org.robolectric.shadows.ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            // add returns false for a receiver already told, which short-circuits the call.
            if (registered.intentFilter.hasAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION) && toldNetwork.add(registered.broadcastReceiver)) {
                // The intent carries no extras, only the action.
                registered.broadcastReceiver.onReceive(registered.context, new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    /** One turn of the host: permission answers, activities started and finished, the screen written when it changed. */
    private void step(Application app) {
        // The order is network, then permissions, then newly started activities, then finishing,
        // and only then draw, write and input. Each of the middle branches returns early, so the
        // next turn looks again at whatever is now in front.
        tellNetworkState(app);
        Started top = stack.peek();
        Activity activity = top.controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != lastAnswered) {
            lastAnswered = request;
            // Any value other than "deny", including an unset property, grants.
            boolean grant = !"deny".equals(System.getProperty("start.permissions", "grant"));
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // Granting in the application's shadow makes later permission checks by the app see
            // the permission as held, not just this callback.
            if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
            log((grant ? "granted " : "denied ") + Arrays.toString(request.requestedPermissions));
            // Delivered straight to the requesting activity, the way the system's dialog returns
            // its answer.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        // Each call takes one entry off Robolectric's list of started activities.
        ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
        if (next != null) {
            // Robolectric hands the most recent first; Android starts them in the order asked for, the last one in front
            Deque<ShadowActivity.IntentForResult> asked = new ArrayDeque<>();
            // Pushing reverses the order. If the app asked for A and then B, Robolectric returns B
            // then A, the deque then iterates A then B, and B is opened last and ends up in front.
            for (; next != null; next = shadowOf(app).getNextStartedActivityForResult()) asked.push(next);
            for (ShadowActivity.IntentForResult started : asked) open(started.intent, started.requestCode);
            return;
        }
        // At most one service is logged per turn, and the rest follow on later turns. Services are
        // never built or run here.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) log("service started (not run): " + service.toUri(0));
        // A finishing front activity is popped before anything is drawn, so the screen written is
        // the one that comes back.
        if (activity.isFinishing() || activity.isDestroyed()) {
            finish(stack.pop());
            return;
        }
        // Drawing first lets scrolls and animations advance before the text is read. Input acts
        // last, on the state just written.
        draw(activity);
        writeScreen(activity);
        List<org.robolectric.shadows.ShadowLog.LogItem> js = org.robolectric.shadows.ShadowLog.getLogsForTag("ReactNativeJS");
        // Echoes only the lines past jsLines and advances it, so each JS line is logged once.
        while (jsLines < js.size()) {
            log("js " + js.get(jsLines).msg);
            jsLog.append(js.get(jsLines++).msg).append('\n');
        }
        input(activity);
    }

    /** A frame of the front window, as Android draws one: scrolls and animations that go on from draw (computeScroll) go on. */
    private static void draw(Activity activity) {
        // A window not yet laid out has no size, so there is nothing to draw. The bitmap is
        // discarded after the frame.
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** The next step of -Dstart.input, once what it names is on the screen. */
    private void input(Activity activity) {
        // Handles one step per call. A branch that returns early leaves the step at the head of
        // the queue to be retried next turn. Only falling through to the end logs and removes it.
        if (inputs.isEmpty()) return;
        String step = inputs.peek();
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length() + (step.contains(":") ? 1 : 0));
        if (verb.equals("wait")) {
            // Seconds may be fractional: wait:1.5 waits 1500 ms of real time across several turns.
            if (waitUntil == 0) waitUntil = System.currentTimeMillis() + (long) (Double.parseDouble(arg) * 1000);
            if (System.currentTimeMillis() < waitUntil) return;
            // Cleared so that a later wait step sets its own deadline.
            waitUntil = 0;
        } else if (verb.equals("scroll")) {
            View target = find(activity, arg);
            if (target == null) return;
            // the innermost view that holds it and can scroll it down, by half its height
            int[] at = new int[2];
            // Walks up from the target, scrolling each ancestor that can scroll down by half its
            // own height, and stops once the target's screen y has changed. For example, a target
            // at y=900 in an 800 px tall ScrollView moves to y=500, and the loop stops. If nothing
            // moves, the step still completes.
            for (View view = target; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                target.getLocationOnScreen(at);
                int before = at[1];
                if (view.canScrollVertically(1)) view.scrollBy(0, view.getHeight() / 2);
                target.getLocationOnScreen(at);
                if (at[1] != before) break;
            }
        } else if (verb.equals("back")) {
            // Only the callback runs. If it finishes the activity, step pops it on the next turn.
            activity.onBackPressed();
        } else if (verb.equals("key")) {
            // The name is given without its prefix, so key:BACK looks up KEYCODE_BACK. A down and
            // an up event are dispatched through the activity, as a hardware key sends them.
            int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + arg);
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        } else if (verb.equals("push")) {
            push(arg);
        } else if (verb.equals("score")) {
            // Split at the first '=' into topic and payload. When publish returns 0, the step
            // stays queued and is published again on the next turn.
            if (localserver.StompScoreServer.start().publish(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)) == 0) return;
        } else if (verb.equals("scrollto")) {
            // Until the target is found, the first visible view in tree order that can still
            // scroll down is moved by three quarters of its height each turn. The step completes
            // only on the turn the target is found.
            if (find(activity, arg) == null) {
                List<View> views = new ArrayList<>();
                collect(activity.getWindow().getDecorView(), views);
                for (View list : views) {
                    if (list.canScrollVertically(1)) {
                        list.scrollBy(0, list.getHeight() * 3 / 4);
                        return;
                    }
                }
                return;
            }
        } else if (verb.equals("weblink")) {
            // Only the first web page of the activity's window is used. The link is first offered
            // to the page's client and is loaded only when the client does not take it over.
            android.webkit.WebView page = webView(activity);
            if (page == null) return;
            if (!page.getWebViewClient().shouldOverrideUrlLoading(page, new Link(android.net.Uri.parse(arg)))) page.loadUrl(arg);
        } else if (verb.equals("page")) {
            android.webkit.WebView page = webView(activity);
            if (page == null) return;
            // The result string lists which javascript: functions the app then loaded into the
            // page.
            log("page " + arg + ": the app answers " + pageCall(page, arg));
        } else if (verb.equals("refresh")) {
            // a pull on a list's refresh control: let go far enough, the control calls its listener
            View view = find(activity, arg);
            // The named view must itself be the refresh layout. Its private listener is read by
            // reflection and called directly, so no pull animation runs.
            if (!(view instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout)) return;
            try {
                java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else if (verb.equals("slide")) {
            View view = find(activity, arg);
            if (view == null) return;
            slide(view);
        } else if (verb.equals("notification")) {
            // Only notifications that Robolectric's shadow of the manager still holds as active
            // are considered.
            android.app.NotificationManager manager = activity.getSystemService(android.app.NotificationManager.class);
            // the newest by its post time: the manager keeps them by id, not in the order they came
            android.app.Notification newest = Arrays.stream(shadowOf(manager).getActiveNotifications())
                    .max(java.util.Comparator.comparingLong(android.service.notification.StatusBarNotification::getPostTime))
                    .map(android.service.notification.StatusBarNotification::getNotification).orElse(null);
            if (newest == null || newest.contentIntent == null) return;
            // Only a PendingIntent for an activity is followed, opened with -1 so it returns no
            // result. Any other kind is ignored, but the step still completes.
            if (shadowOf(newest.contentIntent).isActivity()) open(shadowOf(newest.contentIntent).getSavedIntent(), -1);
        } else {
            // This branch serves click, touch, type and any verb not matched above, which then
            // acts as a click. For type, the part before the first '=' names the field.
            String target = verb.equals("type") ? arg.substring(0, arg.indexOf('=')) : arg;
            // Only click counts matches. "click:item#3" looks for the third view named "item",
            // while touch takes a '#' as part of the name.
            boolean counted = verb.equals("click") && target.matches(".+#\\d+");
            int nth = counted ? Integer.parseInt(target.substring(target.lastIndexOf('#') + 1)) : 1;
            View view = find(activity, counted ? target.substring(0, target.lastIndexOf('#')) : target, nth);
            // A type step whose target is not a text field waits, as one whose target is not found
            // yet does.
            if (view == null || (verb.equals("type") && !(view instanceof TextView))) return;
            // The text is set directly, without key events.
            if (verb.equals("type")) {
                ((TextView) view).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (verb.equals("touch")) {
                touch(view, target);
            } else {
                // Climbs to the nearest clickable ancestor, keeping in row the child just below
                // it. If that ancestor is an AdapterView, row is the list's row that was tapped.
                View row = view;
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) (row = view).getParent();
                // a list's row is tapped as the list does (an expandable list's group opens)
                if (view instanceof android.widget.AdapterView && row != view) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
                    // The row's adapter position and item id are passed on, as a real tap on a
                    // list item reports them.
                    list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
                } else {
                    // Runs the click listeners without any touch events, so nothing checks whether
                    // the view is covered. The touch verb is the one that checks.
                    view.performClick();
                }
            }
        }
        // The step is removed only here, once it has acted.
        log("input " + inputs.poll());
    }

    /**
     * The page's script calls its app bridge ("Android"), as a web page does on a tap: fn(arg, ...) with numbers or words; what the
     * app then runs on the page (its javascript: calls, each function with how often; a call that repeats the one before it is
     * not told apart), until the main looper is idle.
     */
    private static String pageCall(android.webkit.WebView page, String call) {
        // The object the page registered under that name with addJavascriptInterface, as
        // Robolectric's WebView shadow keeps it.
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        String name = call.substring(0, call.indexOf('('));
        String[] args = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).split(",");
        java.util.Map<String, Integer> ran = new java.util.LinkedHashMap<>();
        // The first public method with the same name and number of arguments is called. int
        // parameters are parsed and every other argument is passed as a trimmed string.
        for (Method method : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length) continue;
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(args[i].trim()) : args[i].trim();
            }
            // The URL before the call is remembered, so only URLs loaded afterwards are counted.
            String last = shadowOf(page).getLastLoadedUrl();
            try {
                method.invoke(bridge, values);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the page's call failed: " + call, e);
            }
            org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // Runs main-looper tasks one at a time, at most 10000, checking after each the page's
            // last loaded URL. "javascript:show(1)" is counted under "show": skipping the 11
            // characters of "javascript:" and cutting at '('.
            for (int task = 0; task < 10000; task++) {
                String url = shadowOf(page).getLastLoadedUrl();
                if (url != null && !url.equals(last) && url.startsWith("javascript:")) ran.merge(url.substring(11, url.indexOf('(')), 1, Integer::sum);
                last = url;
                if (looper.isIdle()) break;
                looper.runOneTask();
            }
            // Returns after the first matching method, even if another overload would also fit.
            return ran.toString();
        }
        return "nothing: the page has no bridge call " + call;
    }

    /** The first visible web page of the screen, or null. */
    private static android.webkit.WebView webView(Activity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // Only the activity's window is searched, not a dialog's. Views are walked depth first,
        // visible ones only.
        for (View view : views) if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        return null;
    }

    /** A link of a web page, tapped by the person. */
    private static final class Link implements android.webkit.WebResourceRequest {
        private final android.net.Uri url;

        Link(android.net.Uri url) {
            this.url = url;
        }

        public android.net.Uri getUrl() {
            return url;
        }

        public boolean isForMainFrame() {
            return true;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return true;
        }

        public String getMethod() {
            return "GET";
        }

        public java.util.Map<String, String> getRequestHeaders() {
            return java.util.Collections.emptyMap();
        }
    }

    /** A finger on the view's start edge, moved to its end and lifted (a slide-to-act control). */
    private static void slide(View view) {
        // Half the height is both the y of the finger and the inset from each end. For a 400x80
        // view, the finger goes down at x=40, moves to 360 in ten steps of 32 px 20 ms apart, and
        // lifts at 360 after 220 ms.
        long down = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Coordinates are the view's own, because the events go straight to the view rather than
        // through its window.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, y, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = y + (view.getWidth() - 2 * y) * step / 10f;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 20L * step, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 220, android.view.MotionEvent.ACTION_UP, view.getWidth() - y, y, 0));
    }

    /**
     * A push message (key=value&... as its data) handed to the app's messaging service, the one of the manifest that answers
     * com.google.firebase.MESSAGING_EVENT, the way the messaging library hands it on.
     */
    private void push(String data) {
        Application app = RuntimeEnvironment.getApplication();
        // The first service of this package that the manifest binds to the messaging action
        // receives the message.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        if (services.isEmpty()) throw new IllegalStateException("No service of the manifest answers com.google.firebase.MESSAGING_EVENT");
        android.os.Bundle bundle = new android.os.Bundle();
        // "a=1&b=x%20y" gives a="1" and b="x y". A pair without '=' gets an empty value, and only
        // the first '=' splits, so values may contain '='.
        for (String pair : data.split("&")) {
            String[] kv = pair.split("=", 2);
            bundle.putString(kv[0], kv.length > 1 ? android.net.Uri.decode(kv[1]) : "");
        }
        try {
            // A new service is built and created for every push. Both it and the message type are
            // looked up by name at run time.
            Class<? extends android.app.Service> type = Class.forName(services.get(0).serviceInfo.name).asSubclass(android.app.Service.class);
            android.app.Service service = Robolectric.buildService(type).create().get();
            Class<?> message = Class.forName("com.google.firebase.messaging.RemoteMessage");
            type.getMethod("onMessageReceived", message).invoke(service, message.getConstructor(android.os.Bundle.class).newInstance(bundle));
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("the messaging service failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no messaging service to hand the push to", e);
        }
    }

    /**
     * A finger put down at the middle of what shows of the view (scaled and clipped as drawn) and lifted, handed to its window
     * as Android does; a view of no size, one off the window, or one the touch does not reach (it goes to a view above it) is
     * logged as a fault.
     */
    private void touch(View view, String name) {
        // control is the nearest clickable ancestor. It is used only to judge where the touch
        // landed, while the finger goes to view's own visible middle.
        View control = view;
        while (!control.isClickable() && control.getParent() instanceof View) control = (View) control.getParent();
        android.graphics.Rect shown = new android.graphics.Rect();
        // Checked in order: no size, then nothing visible. Only a view that passes both is tapped.
        if (view.getWidth() == 0 || view.getHeight() == 0) log("fault: touch " + name + ": the control is " + view.getWidth() + "x" + view.getHeight() + " px");
        else if (!view.getGlobalVisibleRect(shown)) log("fault: touch " + name + ": the control is off the window");
        else {
            // A real down and up reach the window's root, so the tap acts on whatever takes it
            // even when that is another view.
            View taker = reached(view.getRootView(), shown, true);
            // The touch counts as reaching the control when the innermost view that took it is the
            // control or lies inside it.
            if (!within(taker, control)) log("fault: touch " + name + ": the touch goes to " + (taker == null ? "nothing" : named(taker)));
        }
    }

    /**
     * What a finger at the middle of that part of the window reaches, as the window hands a touch on: the innermost view that
     * takes the touch down there (or null). The finger is lifted there (a tap) or the touch cancelled.
     */
    private static View reached(View root, android.graphics.Rect part, boolean lift) {
        // For the rect (0,100)-(200,180), the finger lands at (100,140).
        float x = part.exactCenterX();
        float y = part.exactCenterY();
        long now = android.os.SystemClock.uptimeMillis();
        // The root is the taker only if some view in the window accepted the down event.
        View taker = root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0)) ? root : null;
        try {
            // Follows each ViewGroup's private first touch target, the child that accepted the
            // down, to find the innermost view holding the gesture.
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            for (Object target; taker instanceof ViewGroup && (target = first.get(taker)) != null; ) {
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                taker = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A second event at the same point ends the gesture. UP completes a tap and fires the
        // click, while CANCEL ends it with no click.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, lift ? android.view.MotionEvent.ACTION_UP
                : android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
        return taker;
    }

    /** The view is the other one or inside it. */
    private static boolean within(View view, View other) {
        // A null view, when nothing took a touch, is inside nothing.
        for (View in = view; in != null; in = in.getParent() instanceof View ? (View) in.getParent() : null) if (in == other) return true;
        return false;
    }

    /** The first visible view whose text, hint, description or id name is the target. */
    private static View find(Activity activity, String target) {
        return find(activity, target, 1);
    }

    /** The n-th visible view (of an open dialog, then the activity) whose text, hint, description or id name is the target. */
    private static View find(Activity activity, String target, int nth) {
        List<View> views = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's views are collected first, so matches in an open dialog come before those
        // of the activity below it.
        if (shown(dialog, activity)) collect(dialog.getWindow().getDecorView(), views);
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            // Views without an id, or without resources, get an empty id name.
            String id = view.getId() != View.NO_ID && view.getResources() != null ? idName(view) : "";
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
            // Text and hint are trimmed and compared ignoring case, the description is compared
            // untrimmed ignoring case, and the id name must match exactly.
            if (target.equalsIgnoreCase(String.valueOf(text).trim()) || target.equalsIgnoreCase(String.valueOf(hint).trim())
                    || target.equalsIgnoreCase(String.valueOf(view.getContentDescription())) || target.equals(id)) {
                // nth counts down on each match. With nth 2, the first match is passed over and
                // the second is returned.
                if (--nth == 0) return view;
            }
        }
        return null;
    }

    /** An open dialog of the front activity (or of no known activity). */
    private static boolean shown(Dialog dialog, Activity activity) {
        // A dialog with no owner activity is taken as belonging to whatever is in front.
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null
                && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == activity);
    }

    /** The view's type, with its id name where it has one: "TextView#title". */
    private static String named(View view) {
        return view.getClass().getSimpleName() + (view.getId() != View.NO_ID ? "#" + idName(view) : "");
    }

    // Returns "" for an id with no resource name, whose lookup throws.
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return "";
        }
    }

    /** Visible, and (once laid out) not scrolled or paged off the screen (a view of no size, a placeholder, counts as on it). */
    private static boolean onScreen(View view) {
        // getLocalVisibleRect is false when ancestors clip the view completely, as a row scrolled
        // or paged out of sight is.
        return view.getVisibility() == View.VISIBLE && (view.getWidth() == 0 || view.getHeight() == 0
                || view.getLocalVisibleRect(new android.graphics.Rect()));
    }

    // Depth first, each parent before its children. A hidden view hides its whole subtree, since
    // its children are never visited.
    private static void collect(View view, List<View> into) {
        if (!onScreen(view)) return;
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Starts the activity the intent names or resolves to in this app; intents for other apps are only logged. */
    private void open(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit component is used as given. Otherwise the intent is resolved, and only an
        // activity of this same package is accepted.
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (target == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                target = info.activityInfo.name;
            }
        }
        Class<? extends Activity> type = null;
        try {
            // A class that is not an Activity, or cannot be loaded, leaves type null and is logged
            // as outside the app.
            if (target != null) type = Class.forName(target).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            // not an activity of this build
        }
        if (type == null) {
            log("outside the app (not started): " + intent + (intent.getData() != null ? " " + intent.getDataString() : ""));
            return;
        }
        // CLEAR_TASK closes every entry first. Otherwise the current front is paused before the
        // new activity is created, as Android orders it.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.pop().controller);
        } else if (!stack.isEmpty()) {
            stack.peek().controller.pause();
        }
        log("activity " + type.getName() + " " + intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Started(controller, intent, requestCode));
        // setup runs create, start, post-create, resume and makes the window visible, so the new
        // activity is fully in front.
        controller.setup();
        // When the new entry is still in front, the one below is stopped unless it is already
        // finishing, leaving it paused and stopped as a covered activity is.
        if (stack.size() > 1 && stack.peek().controller == controller) {
            // The list copies the deque head first, so index 1 is the entry directly below the
            // front.
            Started below = new ArrayList<>(stack).get(1);
            if (!below.controller.get().isFinishing()) below.controller.stop();
        }
    }

    /** The front activity finished: it goes, the one below comes back and gets its result. */
    private void finish(Started done) {
        // The activity is read before closing, because it is still needed for its class name and
        // result after the controller is destroyed.
        Activity activity = done.controller.get();
        close(done.controller);
        log("finished " + activity.getClass().getName());
        Started below = stack.peek();
        if (below == null) return;
        // A result is delivered only to an activity that asked for one, with the finished
        // activity's result code and data.
        if (done.requestCode >= 0) {
            shadowOf(below.controller.get()).receiveResult(done.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        // A finishing activity below is not resumed. The next turn's step sees it finishing and
        // pops it too.
        if (below.controller.get().isFinishing()) return;
        // restart then resume follows Android's order for an activity coming back from stopped.
        below.controller.restart().resume();
        lastScreen = "";
    }

    private static void close(ActivityController<? extends Activity> controller) {
        try {
            // The calls run in lifecycle order. If the app already destroyed the activity, the
            // controller throws and the close is skipped.
            controller.pause().stop().destroy();
        } catch (RuntimeException alreadyGone) {
            // destroyed by the app itself
        }
    }

    // Builds the activity's texts and then those of its open dialog, under a header naming the
    // activity. The whole block is written as "-- 2.3 s --" followed by the text, and only when it
    // differs from lastScreen.
    private void writeScreen(Activity activity) {
        StringBuilder screen = new StringBuilder();
        texts(activity.getWindow().getDecorView(), screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (shown(dialog, activity)) {
            screen.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        String text = "== " + activity.getClass().getName() + " ==\n" + screen;
        if (!text.equals(lastScreen)) {
            lastScreen = text;
            out.printf("-- %.1f s --%n%s", (System.currentTimeMillis() - startedAt) / 1000.0, text);
            out.flush();
            // A picture is made only for a screen that changed, so unchanged turns add no files.
            picture(activity, shown(dialog, activity) ? dialog : null);
        }
    }

    // Numbers the pictures across the whole run, including across activities.
    private int pictures;

    /** -Dstart.pictures=<folder>: each new screen drawn to a PNG, with each visible view's place and size beside it (a .txt). */
    private void picture(Activity activity, Dialog dialog) {
        String folder = System.getProperty("start.pictures", "");
        View decor = activity.getWindow().getDecorView();
        // Nothing is drawn when pictures are off or the window is not laid out yet.
        if (folder.isEmpty() || decor.getWidth() == 0 || decor.getHeight() == 0) return;
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        decor.draw(canvas);
        StringBuilder views = new StringBuilder();
        place(decor, "", views);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // Dims the activity with black at alpha 0x99, then draws the dialog at its place on
            // the screen.
            canvas.drawColor(0x99000000);
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            views.append("[dialog]\n");
            place(window, "", views);
        }
        // The third picture taken while HomeActivity is in front is named "003-HomeActivity".
        String name = String.format("%03d-%s", ++pictures, activity.getClass().getSimpleName());
        new File(folder).mkdirs();
        try (java.io.FileOutputStream png = new java.io.FileOutputStream(new File(folder, name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            java.nio.file.Files.write(new File(folder, name + ".txt").toPath(), views.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each visible view: its type, id, place on the screen, size and text; what it hides of the window, and what a touch at its middle reaches. */
    private static void place(View view, String indent, StringBuilder into) {
        // Writes one line per visible view, such as: TextView#title [0,120 320x48] "Hello",
        // indented two spaces per depth.
        if (!onScreen(view)) return;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        into.append(indent).append(named(view)).append(String.format(" [%d,%d %dx%d]", at[0], at[1], view.getWidth(), view.getHeight()));
        if (text != null && text.length() > 0) into.append(" \"").append(text.toString().replace("\n", " / ")).append('"');
        // ZERO marks a view that has no size yet can be clicked or shows text.
        if ((view.getWidth() == 0 || view.getHeight() == 0) && (view.isClickable() || (text != null && text.length() > 0))) into.append(" ZERO");
        android.graphics.Rect shown = new android.graphics.Rect();
        boolean seen = view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(shown);
        // CLIPPED marks a view of which less shows than its scaled size.
        if (seen && (shown.width() < view.getWidth() * view.getScaleX() || shown.height() < view.getHeight() * view.getScaleY())) into.append(" CLIPPED");
        if (view.isClickable() && seen) {
            // The gesture is cancelled rather than lifted, so recording what a touch reaches
            // clicks nothing.
            View taker = reached(view.getRootView(), shown, false);
            if (!within(taker, view)) into.append(" TOUCH->").append(taker == null ? "nothing" : named(taker));
        }
        into.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) place(((ViewGroup) view).getChildAt(i), indent + "  ", into);
        }
    }

    private static void texts(View view, StringBuilder into) {
        if (!onScreen(view)) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty text field shows its hint in brackets. Any other text is trimmed, newlines
            // become " / ", and blank texts are left out.
            if ((text == null || text.length() == 0) && view instanceof EditText && textView.getHint() != null) {
                into.append("  [").append(textView.getHint()).append("]\n");
            } else if (text != null && text.toString().trim().length() > 0) {
                into.append("  ").append(text.toString().trim().replace("\n", " / ")).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), into);
        }
    }

    private void log(String line) {
        // Stamped with elapsed seconds to one decimal and flushed each time, so the file is
        // complete up to the last line even after a crash.
        String stamped = String.format("-- %.1f s: %s", (System.currentTimeMillis() - startedAt) / 1000.0, line);
        System.out.println(stamped);
        out.println(stamped);
        out.flush();
    }
}
