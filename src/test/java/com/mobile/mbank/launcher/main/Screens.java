package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.mobile.quinox.LauncherActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.launcher.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The phone for the main screen's tests: the app starts from its launcher activity (the manifest's
 * Application runs the start), each screen it opens is created and resumed, finished ones are
 * closed and their result handed to the screen below; the looper and the app's background threads
 * (gateway, timers) run while a test waits.
 */
final class Screens {

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private Activity last;

    /**
     * A user who logged in before: the saved id and the cached user (as the login stores them).
     * Each test is a new process: the singletons of an earlier test (its user, bus, preferences)
     * are forgotten first.
     */
    static void savedUser(String userJson) {
        forgetSingletons();
        // Made at once for this test's application (work left from an earlier test must not make it).
        android.support.v4.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        AppPreference.getInstance().setSharedPreferences("onLoad", "1");
        SPUtils.putString(app, "userId", "10001");
        AppCache.getInstance().putCache("userinfo", com.alibaba.fastjson.JSON.parseObject(userJson, UserBean.class), true);
    }

    /** The app started from its launcher, until the first screen after the splash is shown. */
    static Screens start() {
        if (System.getProperty("screens.log") != null) {
            ShadowLog.stream = System.out;
        }
        Screens s = new Screens();
        s.open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class), -1);
        s.waitFor(4000);
        return s;
    }

    /** The app's icon tapped again after the user left it: its screens end, the launcher starts anew in the same process. */
    Screens relaunch() {
        stack.forEach(c -> c.get().finish());
        settle();
        open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class), -1);
        settle();
        return this;
    }

    Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T top(Class<T> expected) {
        Activity top = top();
        assertTrue("top is " + top, expected.isInstance(top));
        return (T) top;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            requestCodes.put(c.get(), requestCode);
            last = c.get();
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the looper and follows the screens and services the app starts. */
    @SuppressWarnings("unchecked")
    void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0; quiet < 4; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult r; last != null && (r = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
                started.add(0, r);
            }
            // Screens started from the application context (a receiver's, a service's) come in its list only.
            java.util.Set<Intent> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
            for (ShadowActivity.IntentForResult r : started) {
                seen.add(r.intent);
            }
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (!seen.contains(i)) {
                    started.add(new ShadowActivity.IntentForResult(i, -1, null));
                }
            }
            for (ShadowActivity.IntentForResult r : started) {
                if (r.intent.getComponent() != null) {
                    open(r.intent, r.requestCode);
                    changed = true;
                }
            }
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                try {
                    Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i)
                            .create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.get(stack.size() - 1);
                    c.pause().stop().destroy();
                    stack.remove(c);
                    changed = true;
                    Integer requestCode = requestCodes.remove(c.get());
                    if (wasTop && !stack.isEmpty()) {
                        ActivityController<? extends Activity> t = stack.get(stack.size() - 1);
                        ShadowActivity sa = shadowOf(c.get());
                        if (requestCode != null && requestCode >= 0) {
                            shadowOf(t.get()).receiveResult(c.getIntent(), sa.getResultCode(), sa.getResultIntent());
                        }
                        t.restart().resume();
                    }
                }
            }
            if (changed) {
                quiet = 0;
            } else {
                quiet++;
                sleep(30);
            }
        }
    }

    /** Lets ms of the clock pass, as the user waits. */
    void waitFor(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(3);
            settle();
        }
    }

    /** Waits (up to 5 s of real time) for the condition, letting the app run. */
    void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
            sleep(20);
        }
        assertTrue("timed out; top: " + top() + ", stack: " + stack.size(), condition.getAsBoolean());
    }

    <T extends View> T view(int id) {
        T v = top().findViewById(id);
        assertNotNull(v);
        return v;
    }

    Screens tap(int id) {
        return tap(view(id));
    }

    /** A finger's tap on the view, or on the first of its parents that listens for clicks. */
    Screens tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        settle();
        return this;
    }

    /** Sends a JSAPI action from the top H5 page (a blank page is opened first if none); the answers come in the list. */
    List<com.alibaba.fastjson.JSONObject> jsapi(String action, String json) {
        com.alipay.mobile.h5container.service.H5Service h5 = com.alipay.mobile.framework.MicroApplicationContext.get()
                .findServiceByInterface(com.alipay.mobile.h5container.service.H5Service.class.getName());
        if (h5.getTopH5Page() == null) {
            com.mpaas.nebula.adapter.api.MPNebula.startUrl("about:blank", null);
            settle();
        }
        List<com.alibaba.fastjson.JSONObject> answers = new ArrayList<>();
        ((com.alipay.mobile.nebulacore.core.H5PageImpl) h5.getTopH5Page())
                .callJsApi(action, com.alibaba.fastjson.JSON.parseObject(json), answers::add);
        settle();
        return answers;
    }

    /** Waits for a request of this operation whose logged body holds the text, and returns it. */
    String request(String operationType, String text) {
        String[] line = new String[1];
        await(() -> {
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Gateway")) {
                if (l.msg.startsWith("request " + operationType + " ") && l.msg.contains(text)) {
                    line[0] = l.msg;
                }
            }
            return line[0] != null;
        });
        return line[0];
    }

    /** The gateway's log line of the last request of this operation (waits for it). */
    String request(String operationType) {
        String[] line = new String[1];
        await(() -> {
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Gateway")) {
                if (l.msg.startsWith("request " + operationType + " ")) {
                    line[0] = l.msg;
                }
            }
            return line[0] != null;
        });
        return line[0];
    }

    /** A value of the config service (as its server would give it), set before the screen reads it. */
    static void config(String key, String value) {
        System.setProperty("config." + key, value);
    }

    /**
     * A gateway folder of its own: the default answers with some replaced ("op" -> JSON); the
     * setting is cleared by {@link #done()}.
     */
    static void gateway(String... opAndJson) {
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("gateway");
            for (java.io.File f : new java.io.File("src/test/resources/gateway").listFiles()) {
                java.nio.file.Files.copy(f.toPath(), dir.resolve(f.getName()));
            }
            for (int i = 0; i < opAndJson.length; i += 2) {
                java.nio.file.Files.write(dir.resolve(opAndJson[i] + ".json"),
                        opAndJson[i + 1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            System.setProperty("gateway.dir", dir.toString());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's singletons (broadcasts, preferences, cache, database, bus) that a test's process leaves behind. */
    private static void forgetSingletons() {
        forget(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
        forget(AppPreference.class, "instance");
        forget(AppCache.class, "instance");
        forget(com.mobile.mbank.common.api.data.AppDatabaseManager.class, "instance");
        forget(com.mobile.mbank.common.api.data.DatabaseHelper.class, "helper");
        forget(org.simple.eventbus.EventBus.class, "sDefaultBus");
    }

    /** After a test: the default gateway, and no singleton of this test's process left to the next test. */
    static void done() {
        System.clearProperty("gateway.dir");
        System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith("config.")).forEach(System::clearProperty);
        forgetSingletons();
        forget(com.mobile.mbank.launcher.ApplicationBase_.class, "instance_");
        forget(com.mobile.mbank.common.api.utils.Utils.class, "lastClickTime"); // a time of the last test's clock
    }

    /** The shown dialog that holds this text (the screen may show others, such as its ads). */
    static android.app.Dialog dialog(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    /** The shown dialog that holds a view with this id. */
    static android.app.Dialog dialog(int id) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The shown text view (with this id; 0: any) that reads this text. */
    static View find(View root, String text, int id) {
        if (root instanceof android.widget.TextView && (id == 0 || root.getId() == id) && root.isShown()
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) root).getChildAt(i), text, id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Whether a text shown under the view holds this text. */
    static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof android.widget.TextView && root.isShown()) {
            out.add(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static void forget(Class<?> cls, String field) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, f.getType() == long.class ? (Object) 0L : null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
