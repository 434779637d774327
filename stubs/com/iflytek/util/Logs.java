package com.iflytek.util;

import android.util.Log;

/**
 * Stand-in for the speech SDK's logger: lines go to logcat; perf and result lines carry the time
 * spent since the given start.
 */
public class Logs {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void e(Throwable tr) { Log.e("AIPSDK", Log.getStackTraceString(tr)); }

    public static void perf(long start, String msg) { Log.d("AIPSDK", msg + " cost:" + (System.currentTimeMillis() - start)); }

    public static void result(long start, String msg) { Log.i("AIPSDK", msg + " cost:" + (System.currentTimeMillis() - start)); }
}
