package com.mobile.mbank.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppDatabaseManager;
import com.mobile.mbank.common.api.data.DatabaseHelper;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.search.model.MenuListBean;
import com.mobile.mbank.search.util.SpeechUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the search bundle as the app does, for its tests: the host's start (bundles, registration
 * data, a fresh process), a first screen to start from, the micro-app 8000910 started through the
 * framework with a launch type, and each screen it opens; taps, waits for the gateway's answers.
 */
final class SearchPhone {

    Activity top;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    SearchPhone() {
        try {
            for (Object[] f : new Object[][]{{RpcTaskHelper.class, "instance"}, {AppCache.class, "instance"},
                    {AppPreference.class, "instance"}, {AppDatabaseManager.class, "instance"},
                    {DatabaseHelper.class, "helper"}, {SpeechUtil.class, "speechUtil"}}) {
                Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        screens.add(Robolectric.buildActivity(Activity.class).setup());
        top = screens.get(0).get();
        MicroApplicationContext.get().runPipelines();
        await(() -> AppCache.getInstance().getObject(MenuListBean.class) != null);
    }

    /** What a home-page search entry does: starts app 8000910 with its launch type, page and hint. */
    SearchPhone startSearch(int redirectType, String jumpType, String defaultWords) {
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type", redirectType);
        bundle.putString("jump_type", jumpType);
        bundle.putString("default_words", defaultWords);
        MicroApplicationContext.get().startApp(MicroApplicationContext.LAUNCHER_APP_ID, "8000910", bundle);
        return next();
    }

    /** Opens the screen the app started last. */
    SearchPhone next() {
        return open(started());
    }

    @SuppressWarnings("unchecked")
    SearchPhone open(Intent intent) {
        try {
            screens.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup());
            top = screens.get(screens.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle();
        return this;
    }

    /** The next screen the app started, whose intent is given, without opening it (an H5 page). */
    Intent started() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(top).peekNextStartedActivity() != null);
        Intent intent = shadowOf(top).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The address of the H5 page an intent opens. */
    static String h5Url(Intent intent) {
        return intent.getBundleExtra("h5.params").getString("url");
    }

    /** The user allows the microphone when the voice screen asks. */
    SearchPhone allowMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        top.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.RECORD_AUDIO},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        return this;
    }

    /** Holds the talk button, says the words (the speech stand-in's microphone) and lets go. */
    SearchPhone say(String words) {
        System.setProperty("speech.input", words);
        View record = view(R.id.recordView);
        long t = android.os.SystemClock.uptimeMillis();
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        return this;
    }

    /** The screen on top, which finished, goes away (destroyed); the one below comes back. */
    SearchPhone finish() {
        assertTrue(top.isFinishing());
        screens.remove(screens.size() - 1).pause().stop().destroy();
        top = screens.get(screens.size() - 1).resume().get();
        idle();
        return this;
    }

    <T extends View> T view(int id) {
        T v = top.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** A finger's tap, a moment after the last one: the view, or the nearest one around it that takes clicks. */
    SearchPhone tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
        idle();
        return this;
    }

    SearchPhone tap(String text) {
        return tap(withText(top.getWindow().getDecorView(), text));
    }

    static View withText(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        assertTrue("no view shows " + text, !found.isEmpty());
        return found.get(0);
    }

    static boolean shows(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        return !found.isEmpty();
    }

    private static void find(View v, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && (text == null || text.equals(((TextView) v).getText().toString()))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    boolean shows(String text) {
        return shows(top.getWindow().getDecorView(), text);
    }

    /** The texts on the screen, for failure messages. */
    String texts() {
        List<View> found = new ArrayList<>();
        find(top.getWindow().getDecorView(), null, found);
        StringBuilder b = new StringBuilder(top.getClass().getSimpleName());
        for (View v : found) {
            b.append(" | ").append(((TextView) v).getText());
        }
        return b.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper (its clock going with real time) and the app's background threads run until the condition holds. */
    void waitUntil(BooleanSupplier condition) {
        await(condition, this);
    }

    static void await(BooleanSupplier condition) {
        await(condition, "");
    }

    private static void await(BooleanSupplier condition, SearchPhone p) {
        await(condition, (Object) p);
    }

    /** As await, saying what the state was when it timed out. */
    static void await(BooleanSupplier condition, Object state) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out: " + (state instanceof SearchPhone ? ((SearchPhone) state).texts() : state), condition.getAsBoolean());
    }

    /** The bodies of the requests of this operation type that the gateway stand-in got, in order. */
    static List<String> requests(String operationType) {
        List<String> bodies = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Gateway")) {
            if (l.msg.startsWith("request " + operationType + " ")) {
                bodies.add(l.msg.substring(l.msg.indexOf(" body=") + 6));
            }
        }
        return bodies;
    }
}
