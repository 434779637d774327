/*
 * Static wrappers over android.util.Log, one per level; String.valueOf makes a null message log as
 * the text null.
 */
package com.alipay.android.phone.falcon.util.log;

import android.util.Log;

/**
 * Falcon's log front: every line goes to logcat under the caller's tag.
 */
public class LogUtil {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The throwable's full stack trace becomes the logged message.
     */
    public static void logError(String tag, Throwable tr) {
        Log.e(tag, Log.getStackTraceString(tr));
    }

    /**
     * Log.e writes msg and then the throwable's stack trace.
     */
    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
