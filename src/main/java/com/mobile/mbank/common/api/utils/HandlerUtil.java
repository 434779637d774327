/*
 * Shares one Handler bound to the main looper, created lazily with double-checked locking, so any
 * thread can post work to run on the UI thread.
 */
package com.mobile.mbank.common.api.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One main-thread handler shared by the app.
 */
public class HandlerUtil {

    private static volatile HandlerUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HandlerUtil getInstance() {
        if (instance == null) {
            synchronized (HandlerUtil.class) {
                if (instance == null) {
                    instance = new HandlerUtil();
                }
            }
        }
        return instance;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // The runnable runs on the main thread after at least delayMillis. false means it could
        // not be queued.
        return handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        // Removes only pending posts of this same Runnable object, so callers must keep the
        // instance they posted.
        handler.removeCallbacks(runnable);
    }
}
