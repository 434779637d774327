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

    /** A user who logged in before: the saved id and the cached user (as the login stores them). */
    static void savedUser(String userJson) {
        Application app = RuntimeEnvironment.getApplication();
        AppPreference.getInstance().setSharedPreferences("onLoad", "1");
        SPUtils.putString(app, "userId", "10001");
        AppCache.getInstance().putCache("userinfo", com.alibaba.fastjson.JSON.parseObject(userJson, UserBean.class), true);
    }

    /** The app started from its launcher, until the first screen after the splash is shown. */
    static Screens start() {
        Screens s = new Screens();
        s.open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class), -1);
        s.waitFor(4000);
        return s;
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
            shadowOf(app).clearNextStartedActivities();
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
        assertTrue("timed out", condition.getAsBoolean());
    }

    <T extends View> T view(int id) {
        T v = top().findViewById(id);
        assertNotNull(v);
        return v;
    }

    Screens tap(int id) {
        return tap(view(id));
    }

    Screens tap(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        settle();
        return this;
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

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
