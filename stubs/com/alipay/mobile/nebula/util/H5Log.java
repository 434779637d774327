package com.alipay.mobile.nebula.util;

import android.util.Log;

/** Stand-in for the container's logger: android.util.Log. */
public class H5Log {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
