package com.alnoria.cabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.quinox.LauncherActivity;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command: runs the app under Robolectric from its launcher activity, as a phone would,
 * and plays a script of user actions (see README, "Start"):
 * mvn -q test -Dtest=Start -Dscript=src/test/resources/scripts/start.txt
 * Screens (PNG), logcat.txt and the printed output go to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** Who started each activity (gets its result). */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /** Lifecycle reached: created, started, resumed or stopped. */
    private final Map<Activity, String> states = new HashMap<>();
    private final File out = new File(System.getProperty("start.out", "target/start"));
    /** Any activity: its shadow reads the starts recorded by the shared instrumentation. */
    private Activity last;
    private int shots;
    private int logIndex;
    private int toastIndex;
    private int pushes;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            System.out.println("Start: give the script with -Dscript=<file>");
            return;
        }
        out.mkdirs();
        // as on a phone: frames come as the clock runs (unpaused, each frame asked for moved the clock on, so a running
        // animation ran the app's timers ahead), and a bound service is created and its onBind binder handed on
        ShadowChoreographer.setPaused(true);
        System.setProperty("robolectric.bindRealServices", "true");
        launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class), -1);
        settle();
        for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            line = line.replace("${serve}", System.getProperty("serve.url", "${serve}"));
            String[] w = line.split("\\s+", 3);
            String arg = line.substring(w[0].length()).trim();
            switch (w[0]) {
                case "show": show(); break;
                case "wait": waitFor(Long.parseLong(arg)); break;
                case "tap": tap(find(arg, false)); break;
                case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
                case "back": back(); break;
                case "jsapi": jsapi(w[1], w.length > 2 ? w[2] : "{}"); break;
                case "push": push(arg); break;
                case "notification": notification(arg); break;
                case "swipe": swipe(w[1], w.length > 2 ? w[2] : null); break;
                case "serve": serve(arg); break;
                case "enter": enter(arg); break;
                case "play": play(); break;
                case "app": app(w[1], w.length > 2 ? w[2] : "{}"); break;
                case "relaunch": relaunch(); break;
                case "set": if (w.length > 2) System.setProperty(w[1], w[2]); else System.clearProperty(w[1]); break;
                default: System.out.println("  ? unknown action " + w[0]);
            }
            settle();
        }
    }

    // ---- the phone: activities, services, looper

    private Activity top() {
        ActivityController<? extends Activity> c = topController();
        return c == null ? null : c.get();
    }

    private ActivityController<? extends Activity> topController() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            answerPermissions(intent, requestCode);
            return;
        }
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        ComponentName cn = intent.getComponent() != null ? intent.getComponent()
                : ri == null ? null : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        if (cn == null || ri == null) {
            System.out.println("  ! no activity for " + intent);
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        // the task flags as the system applies them: CLEAR_TASK ends the task, CLEAR_TOP the running instance and all above it
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity old = stack.get(i).get();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && old.getClass() == cls && !old.isFinishing()
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && i == 0) {
                stack.subList(i, stack.size()).forEach(o -> o.get().finish());
                break;
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent.setComponent(cn));
        Activity a = last = c.get();
        callers.put(a, top());
        requestCodes.put(a, requestCode);
        stack.add(c);
        System.out.println("  started " + cls.getName());
        // as the system does: an activity that finishes in onCreate or onStart goes no further
        states.put(a, "created");
        c.create();
        if (!a.isFinishing()) {
            states.put(a, "started");
            c.start().postCreate(null);
        }
        if (a.isFinishing()) {
            return;
        }
        states.put(a, "resumed");
        c.resume().visible().topActivityResumed(true);
        for (ActivityController<? extends Activity> below : stack) {
            if (below != c && "resumed".equals(states.get(below.get()))) {
                states.put(below.get(), "stopped");
                below.pause().stop();
            }
        }
        // each page loads as on a phone: its client hears it start and finish (the load during setup came before this)
        for (WebView v : views(a.getWindow().getDecorView(), WebView.class)) {
            ShadowWebView w = org.robolectric.shadow.api.Shadow.extract(v);
            w.performSuccessfulPageLoadClientCallbacks();
            if (v.getUrl() != null && w.getWebViewClient() != null) {
                w.getWebViewClient().onPageStarted(v, v.getUrl(), null);
                w.getWebViewClient().onPageFinished(v, v.getUrl());
            }
        }
    }

    /** The permission dialog: the user allows (with -Dpermissions=deny, denies) what the top activity asks for. */
    private void answerPermissions(Intent intent, int requestCode) {
        String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        boolean allow = !"deny".equals(System.getProperty("permissions"));
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        System.out.println("  permissions " + (allow ? "allowed: " : "denied: ") + String.join(", ", names));
        // as the system answers: the result of the permission request, which also ends the request
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, data),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "permissions"));
    }

    /**
     * Lets the app run until it is quiet: main looper, background threads, started activities and services; the clock
     * runs 50 ms a turn meanwhile, as between a user's actions (a scroll that typing began has ended before the next tap).
     */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 6; ) {
            quiet = step() | waitFor(50) ? 0 : quiet + 1;
        }
        printLogs();
    }

    /** One turn: idles the main looper, starts what the app started, ends what it finished. */
    private boolean step() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = false;
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; last != null
                && (r = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
            started.add(r);
        }
        shadowOf(app).clearNextStartedActivities();
        Collections.reverse(started);
        for (ShadowActivity.IntentForResult r : started) {
            launch(r.intent, r.requestCode);
            changed = true;
        }
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(s.getComponent().getClassName());
            Robolectric.buildService(cls, s).create().startCommand(0, 1);
            changed = true;
        }
        // finished activities end; each result goes to the live activity that asked for it; the top one comes back
        List<Runnable> results = new ArrayList<>();
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            if (a.isFinishing()) {
                String state = states.remove(a);
                if ("resumed".equals(state)) {
                    c.pause();
                }
                if ("resumed".equals(state) || "started".equals(state)) {
                    c.stop();
                }
                c.destroy();
                stack.remove(c);
                changed = true;
                Activity caller = callers.remove(a);
                if (requestCodes.remove(a) >= 0 && caller != null && states.containsKey(caller) && !caller.isFinishing()) {
                    ShadowActivity sa = shadowOf(a);
                    results.add(() -> shadowOf(caller).receiveResult(c.getIntent(), sa.getResultCode(), sa.getResultIntent()));
                }
            }
        }
        ActivityController<? extends Activity> t = topController();
        boolean back = t != null && "stopped".equals(states.get(t.get()));
        if (back) {
            t.restart();
        }
        results.forEach(Runnable::run);
        if (back) {
            states.put(t.get(), "resumed");
            t.resume();
            changed = true;
        }
        return changed;
    }

    /** The clock runs for ms, no more: the looper's (virtual) time and real time, for the app's timer threads. */
    private boolean waitFor(long ms) throws Exception {
        boolean changed = false;
        long start = System.nanoTime() / 1000000;
        for (long t = 0; t < ms; t += 100) {
            long d = Math.min(100, ms - t);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(d));
            Thread.sleep(Math.max(0, start + t + d - System.nanoTime() / 1000000));
            changed |= step();
        }
        return changed;
    }

    // ---- actions

    /** The top activity's window, then the dialogs and popup windows shown over it, in the order they came. */
    private List<View> roots() {
        List<View> r = new ArrayList<>();
        if (top() != null) {
            r.add(top().getWindow().getDecorView());
        }
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View w : windows) {
            Context owner = w.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (w.isShown() && (owner == top() || !(owner instanceof Activity)) && ((WindowManager.LayoutParams)
                    w.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                r.add(w);
            }
        }
        return r;
    }

    private static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (type.isInstance(v)) {
            list.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                list.addAll(views(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return list;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A shown view by id name ("id:name" or a bare id name) or by its text (or hint, for a field); topmost window first. */
    private View find(String what, boolean field) {
        String key = what.startsWith("id:") ? what.substring(3) : what.startsWith("text:") ? what.substring(5) : what;
        List<View> roots = roots();
        Collections.reverse(roots);
        for (boolean byId : new boolean[]{true, false}) {
            if (byId && what.startsWith("text:") || !byId && what.startsWith("id:")) {
                continue;
            }
            for (View root : roots) {
                for (View v : views(root, View.class)) {
                    if (!v.isShown() || field && !(v instanceof EditText)) {
                        continue;
                    }
                    if (byId ? key.equals(idName(v)) : v instanceof TextView
                            && (key.equals(String.valueOf(((TextView) v).getText()).trim())
                            || v instanceof EditText && key.equals(String.valueOf(((TextView) v).getHint())))) {
                        return v;
                    }
                }
            }
        }
        System.out.println("  ! not on screen: " + what);
        return null;
    }

    /**
     * A finger's tap, sent to the view's window as the touch screen would: scrolled into sight, at its centre, or where
     * no other view that takes touches covers it.
     */
    private void tap(View v) {
        if (v == null) {
            return;
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int i = 0; i <= 25; i++) {
            float x = at[0] + v.getWidth() * (i == 0 ? 0.5f : ((i - 1) % 5 + 0.5f) / 5);
            float y = at[1] + v.getHeight() * (i == 0 ? 0.5f : ((i - 1) / 5 + 0.5f) / 5);
            View h = hit(v.getRootView(), x, y);
            if (h == null || within(h, v) || within(v, h)) {
                touch(v.getRootView(), x, y, 0, 0);
                return;
            }
        }
        System.out.println("  ! covered by " + hit(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f));
    }

    /** The view a touch at (x, y) reaches: the topmost shown one there that takes touches, or holds one that does. */
    private static View hit(View v, float x, float y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View c = ((ViewGroup) v).getChildAt(i);
            int[] at = new int[2];
            c.getLocationInWindow(at);
            View h = c.isShown() && x >= at[0] && y >= at[1] && x < at[0] + c.getWidth() && y < at[1] + c.getHeight()
                    ? hit(c, x, y) : null;
            if (h != null) {
                return h;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean within(View v, View parent) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    /** Finger down at (x, y), moved by (dx, dy) in five steps, up; then the time of the touch passes. */
    private static void touch(View root, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5 && (dx != 0 || dy != 0); i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void type(String what, String text) {
        View v = find(what, true);
        if (v != null) {
            v.requestFocus();
            ((EditText) v).setText(text);
        }
    }

    /** The keyboard's action key (search, go, done...) in a field, as its imeOptions name it. */
    private void enter(String what) {
        View v = find(what, true);
        if (v != null) {
            ((EditText) v).onEditorAction(((EditText) v).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        }
    }

    /** The shown videos play as on a phone: each is prepared, and one that the app started runs to its end. */
    private void play() {
        for (View root : roots()) {
            for (android.widget.VideoView v : views(root, android.widget.VideoView.class)) {
                org.robolectric.shadows.ShadowVideoView s = shadowOf(v);
                if (v.isShown() && s.getOnPreparedListener() != null) {
                    s.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
                }
                if (v.isShown() && s.getCurrentVideoState() == org.robolectric.shadows.ShadowVideoView.START
                        && s.getOnCompletionListener() != null) {
                    s.getOnCompletionListener().onCompletion(new android.media.MediaPlayer());
                }
            }
        }
    }

    /** Starts a micro-app as the framework does for another bundle, with parameters (JSON; whole numbers as ints). */
    private void app(String appId, String json) {
        Bundle params = new Bundle();
        JSON.parseObject(json).forEach((k, v) -> {
            if (v instanceof Integer) {
                params.putInt(k, (Integer) v);
            } else {
                params.putString(k, String.valueOf(v));
            }
        });
        MicroApplicationContext context = MicroApplicationContext.get();
        context.startApp(context.getTopApplication() == null ? null : context.getTopApplication().getAppId(), appId, params);
    }

    private void back() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return;
        }
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog d : shown) {
            if (d.isShowing()) {
                d.onBackPressed();
                return;
            }
        }
        if (top() != null) {
            top().onBackPressed();
        }
    }

    /**
     * The app's icon tapped again after the user left it: its screens end, then the launcher activity starts anew in
     * the same process, its files, preferences and caches kept.
     */
    private void relaunch() throws Exception {
        stack.forEach(c -> c.get().finish());
        settle();
        launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class), -1);
    }

    /** Sends a JSAPI action to the top H5 page's plugins (opening a blank page when none is open). */
    private void jsapi(String action, String json) throws Exception {
        H5Service h5 = MicroApplicationContext.get().findServiceByInterface(H5Service.class.getName());
        if (h5.getTopH5Page() == null) {
            MPNebula.startUrl("about:blank", null);
            settle();
        }
        H5PageImpl page = (H5PageImpl) h5.getTopH5Page();
        boolean handled = page.callJsApi(action, JSON.parseObject(json), new H5CallBack() {
            public void onCallBack(com.alibaba.fastjson.JSONObject result) {
                String r = String.valueOf(result);
                System.out.println("  bridge <- " + (r.length() > 400 ? r.substring(0, 400) + "..." : r));
            }
        });
        System.out.println("  handled: " + handled);
    }

    /** A push message (JSON: title, content, url) from the push channel to the app's receiving service. */
    private void push(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            if (AliPushRcvService.class.isAssignableFrom(Class.forName(s.name))) {
                app.startService(new Intent(AliPushRcvService.ACTION_MESSAGE)
                        .setClassName(app, s.name).putExtra("key", "msg" + (++pushes)).putExtra("value", json));
            }
        }
    }

    /** Prints the notifications shown; with a title, taps that one (an auto-cancel one then goes away). */
    private void notification(String title) throws Exception {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            Notification n = sbn.getNotification();
            String t = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
            if (title.isEmpty()) {
                System.out.println("  notification: \"" + t + "\" " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            } else if (title.equals(t)) {
                n.contentIntent.send();
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    nm.cancel(sbn.getTag(), sbn.getId());
                }
                return;
            }
        }
        if (!title.isEmpty()) {
            System.out.println("  ! no notification " + title);
        }
    }

    /** A finger drag by a third of the screen, from the view's centre (or the screen's). */
    private void swipe(String direction, String what) {
        if (top() == null) {
            return;
        }
        View d = top().getWindow().getDecorView();
        View v = what == null ? d : find(what, false);
        if (v == null) {
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float dx = "right".equals(direction) ? d.getWidth() / 3f : "left".equals(direction) ? -d.getWidth() / 3f : 0;
        float dy = "down".equals(direction) ? d.getHeight() / 3f : "up".equals(direction) ? -d.getHeight() / 3f : 0;
        touch(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, dx, dy);
    }

    /** Serves the files of a folder on this machine (any method; a request body is printed); ${serve} is its address. */
    private void serve(String dir) throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            File f = new File(dir, ex.getRequestURI().getPath());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("  served " + ex.getRequestMethod() + " " + ex.getRequestURI() + (f.isFile() ? "" : " 404")
                    + (body.isEmpty() ? "" : " body " + body));
            byte[] b = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            ex.sendResponseHeaders(f.isFile() ? 200 : 404, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        System.setProperty("serve.url", "http://localhost:" + server.getAddress().getPort());
    }

    // ---- output

    /** Prints the new log lines of the gateway, share and errors; all lines go to logcat.txt. */
    private void printLogs() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        try (PrintStream all = new PrintStream(new FileOutputStream(new File(out, "logcat.txt"), logIndex > 0), true, "UTF-8")) {
            for (int i = logIndex; i < logs.size(); i++) {
                ShadowLog.LogItem l = logs.get(i);
                all.println(l.timeString + " " + l.type + "/" + l.tag + ": " + l.msg + (l.throwable == null ? "" : " " + l.throwable));
            }
        }
        for (; logIndex < logs.size(); logIndex++) {
            ShadowLog.LogItem l = logs.get(logIndex);
            if ("Gateway".equals(l.tag) || "Share".equals(l.tag) || l.type >= android.util.Log.ERROR
                    || "H5Bridge".equals(l.tag) && l.msg.startsWith("to web")) {
                String msg = l.msg.length() > 200 ? l.msg.substring(0, 200) + "..." : l.msg;
                System.out.println("  log " + "VDIWEA".charAt(Math.max(0, l.type - 2)) + "/" + l.tag + ": " + msg
                        + (l.throwable == null ? "" : " " + l.throwable));
            }
        }
    }

    private void show() throws Exception {
        Activity a = top();
        System.out.println("  activity: " + (a == null ? "none" : a.getClass().getName()));
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.size() > toastIndex) {
            toastIndex = toasts.size();
            Toast t = toasts.get(toasts.size() - 1);
            StringBuilder text = new StringBuilder(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            if (t.getView() != null) {
                text.setLength(0);
                for (TextView v : views(t.getView(), TextView.class)) {
                    text.append(v.getText()).append(' ');
                }
            }
            System.out.println("  toast: " + text.toString().trim());
        }
        List<View> roots = roots();
        for (View root : roots) {
            if (root != roots.get(0)) {
                System.out.println("  window (dialog/popup):");
            }
            for (View v : views(root, View.class)) {
                if (!v.isShown()) {
                    continue;
                }
                String id = idName(v);
                String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).trim() : "";
                if (text.isEmpty() && v instanceof EditText) {
                    text = "hint:" + ((EditText) v).getHint();
                }
                if (!text.isEmpty() || v instanceof WebView || id != null && v.isClickable()) {
                    System.out.println("    " + (id == null ? "" : "#" + id + " ") + (text.isEmpty() ? "["
                            + v.getClass().getSimpleName() + "]" : "\"" + text.replace('\n', ' ') + "\"")
                            + (v instanceof WebView ? " " + ((WebView) v).getUrl() : ""));
                }
            }
        }
        if (a != null) {
            View d = a.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // the windows as the window manager shows them: the activity's at its alpha, each other one by its
            // gravity and offset, dimming what is behind when it asks to
            canvas.drawColor(Color.BLACK);
            canvas.saveLayerAlpha(null, (int) (a.getWindow().getAttributes().alpha * 255));
            d.draw(canvas);
            canvas.restore();
            for (View root : roots.subList(1, roots.size())) {
                View w = root.getRootView();
                WindowManager.LayoutParams lp = w.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? (WindowManager.LayoutParams) w.getLayoutParams() : new WindowManager.LayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                Rect r = new Rect();
                Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, w.getWidth(), w.getHeight(),
                        new Rect(0, 0, d.getWidth(), d.getHeight()), lp.x, lp.y, r);
                if ((lp.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) {
                    // a window that may not leave the screen is pushed back inside it
                    r.offset(Math.max(-r.left, Math.min(0, d.getWidth() - r.right)),
                            Math.max(-r.top, Math.min(0, d.getHeight() - r.bottom)));
                }
                canvas.save();
                canvas.translate(r.left, r.top);
                w.draw(canvas);
                canvas.restore();
            }
            File f = new File(out, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
            try (FileOutputStream os = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("  png: " + f);
        }
    }
}
