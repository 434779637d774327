/*
 * Stand-in for the JusTalk Cloud media engine ("lemon"), which is a native SDK that can't be had.
 * Mtc holds the result codes and the engine's notification channel: every engine event is handed
 * to the one registered Notifier as (name, cookie, JSON info), asynchronously on the main looper,
 * as the real engine reports from its own thread. The other Mtc* classes are the engine's calls;
 * CcServer is the plain in-process call-centre server they talk to.
 */
package com.justalk.cloud.lemon;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class Mtc {
    public static final int ZOK = 0;
    public static final int ZFAILED = 1;

    public interface Notifier {
        void mtcNotify(String name, int cookie, String info);
    }

    private static Notifier sNotifier;
    private static Handler sHandler;

    public static void Mtc_SetNotifier(Notifier notifier) {
        sNotifier = notifier;
    }

    /** Starts the engine for an app key; the cloud's account server starts with it. */
    public static int Mtc_CliInit(String appKey) {
        if (appKey == null || appKey.isEmpty()) return ZFAILED;
        AccountServer.start();
        return ZOK;
    }

    /** Frees the engine: the in-process server forgets the client's session and calls. */
    public static int Mtc_CliDestroy() {
        CcServer.reset();
        return ZOK;
    }

    /** Logs in asynchronously: CliLoginOk or CliLoginDidFail follows. */
    public static int Mtc_CliLogin(int cookie, String userId, String password) {
        CcServer.login(cookie, userId, password);
        return ZOK;
    }

    /** Logs out asynchronously: CliDidLogout follows. */
    public static int Mtc_CliLogout(int cookie) {
        CcServer.logout(cookie);
        return ZOK;
    }

    static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /** Queues one engine event for the notifier. */
    static void notify(final String name, final int cookie, final JSONObject info) {
        final String text = info == null ? "{}" : info.toString();
        Log.i("Mtc", name + " cookie=" + cookie + " " + text);
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (sNotifier != null) {
                    sNotifier.mtcNotify(name, cookie, text);
                }
            }
        });
    }

    static void later(Runnable r, long delayMs) {
        handler().postDelayed(r, delayMs);
    }

    static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
