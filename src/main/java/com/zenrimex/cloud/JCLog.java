package com.zenrimex.cloud;

import android.util.Log;

/**
 * Log of the call-centre client layer; the message is a format string when arguments follow.
 */
public class JCLog {
    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }
}
