package com.mobile.mbank.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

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
