package com.iflytek.crashcollect;

/**
 * Stand-in for the speech SDK's crash reporter: there is no report server here; only its debug
 * switch is kept.
 */
public class CrashCollector {
    private static boolean debugable;

    public static void setDebugable(boolean debug) {
        debugable = debug;
    }
}
