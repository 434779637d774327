package com.alipay.mobile.antui.utils;

import android.util.Log;

/** Stand-in for the UI library's logger: android.util.Log. */
public class AuiLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
