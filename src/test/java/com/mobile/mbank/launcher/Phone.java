package com.mobile.mbank.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.kit.KeyboardHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its launcher as a phone would, for the launcher's tests: opens each screen the
 * app starts, taps with a finger (pressed while clicked) and waits for the gateway's answers.
 */
final class Phone {

    Activity top;

    /**
     * One process per test: the singletons of the support library and the common bundle would keep
     * an earlier test's context, preferences and cached user.
     */
    Phone() {
        reset(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
        reset(com.mobile.mbank.common.api.data.AppPreference.class, "instance");
        reset(com.mobile.mbank.common.api.data.AppCache.class, "instance");
        reset(com.mobile.mbank.common.api.data.AppDatabaseManager.class, "instance");
        reset(com.mobile.mbank.common.api.data.DatabaseHelper.class, "helper");
    }

    private static void reset(Class<?> cls, String field) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the app started last; a screen that finishes while created is not shown. */
    <T extends Activity> T next(Class<T> expected) {
        await(() -> peek() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + expected.getName() + ", got " + intent, intent.getComponent() != null
                && expected.getName().equals(intent.getComponent().getClassName()));
        return expected.cast(open(intent));
    }

    private static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
            if (!c.get().isFinishing()) {
                c.start().postCreate(null).resume().visible();
                top = c.get();
            }
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    <T extends View> T view(int id) {
        T v = top.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** A finger's tap: a moment after the last one, the view pressed while it clicks. */
    Phone tap(int id) {
        View v = view(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        idle();
        return this;
    }

    Phone type(int id, String text) {
        EditText e = view(id);
        e.requestFocus();
        e.setText(text);
        return this;
    }

    /**
     * Types on a secure field's own keyboard, from where its licence check leaves a licensed user:
     * the layout is loaded as KeyboardHelper does once the check lets it through (config from
     * assets/ixdato/ixdato.bin), and each key view is pressed through its own touch listener, the
     * page switch key first for a key of the other page; '\b' is the delete key.
     */
    Phone keys(int id, String text) {
        KeyboardHelper helper = ReflectionHelpers.getField(view(id), "keyboardHelper");
        helper.ensureConfigLoaded();
        ViewGroup body = helper.getDialog().findViewById(com.ixdato.appsafekbsdk.R.id.ixdato_keyboard_body_layout);
        for (char c : text.toCharArray()) {
            View key = key(body, c);
            if (key == null) {
                press(key(body, '\t'));
                key = key(body, c);
            }
            assertNotNull("no key " + c, key);
            press(key);
        }
        return this;
    }

    /** The key view for this character on the keyboard's shown page ('\b' delete, '\t' page switch), or null. */
    private static View key(ViewGroup body, char c) {
        int type = c == '\b' ? 5 : c == '\t' ? 6 : 2;
        for (int i = 0; i < body.getChildCount(); i++) {
            KeyConfig key = ((ITarget) body.getChildAt(i)).getKeyInfo();
            if (key.getType() == type && (type != 2 || key.getText().equals(String.valueOf(c)))) {
                return body.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's press and release on the key. */
    private static void press(View key) {
        long t = android.os.SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's background threads (RPC, timers) run until the condition holds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the gateway stand-in to log a request of this operation type, and returns its line. */
    static String request(String operationType) {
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

    /**
     * The first screen of the start: the host is set up as LauncherApplication and
     * MockLauncherActivityAgent.postInit do (services, RPC client) and the splash they open is
     * opened here. The package's robolectric.properties gives the plain Application, so that no
     * singleton of an earlier test's start (ApplicationBase_, bound to that test's context) is
     * used; the whole start from the launcher is tried by HostJobsTest and the main-screen tests.
     */
    static Phone host() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Phone p = new Phone();
        com.alipay.mobile.framework.MicroApplicationContext.init(app);
        new com.alipay.mobile.framework.LauncherApplicationAgent().attach(app);
        com.mobile.mbank.common.api.net.RpcTaskHelper.getInstance().addRpcClient(com.mobile.mbank.launcher.rpc.IfpClient.class);
        return p;
    }

    Phone splash() {
        open(new Intent(RuntimeEnvironment.getApplication(), com.mobile.mbank.launcher.activity.SplashActivity.class));
        return this;
    }

    /** A first start: the splash, the guide, then the start-login screen. */
    static Phone toStartLogin() {
        Phone p = host().splash();
        p.next(com.mobile.mbank.launcher.activity.GuideActivity_.class);
        p.next(com.mobile.mbank.launcher.activity.StartLoginActivity.class);
        return p;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
