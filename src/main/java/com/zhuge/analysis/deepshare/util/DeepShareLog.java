package com.zhuge.analysis.deepshare.util;

import android.util.Log;

import com.zhuge.analysis.config.DebugConfig;

public class DeepShareLog {
    /**
     * Whether info, warn and debug output is switched on; errors are always logged.
     */
    private static boolean isEnabled() {
        return DebugConfig.enabled;
    }

    /**
     * Errors bypass the debug switch, so failures still reach logcat when info, warn and debug
     * output is off.
     */
    public static int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int info(String tag, String msg) {
        // Returns 0 when disabled, matching Log's count of bytes written, since nothing was
        // written.
        if (!isEnabled())
            return 0;
        return Log.i(tag, msg);
    }

    public static int warn(String tag, String msg) {
        if (!isEnabled())
            return 0;
        return Log.w(tag, msg);
    }

    /**
     * mirror {@link android.util.Log#d(String, String)}
     */
    public static int debug(String tag, String msg) {
        if (!isEnabled())
            return 0;
        return Log.d(tag, msg);
    }

    /**
     * mirror {@link android.util.Log#getStackTraceString(Throwable)}
     */
    public static String stackTraceOf(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
