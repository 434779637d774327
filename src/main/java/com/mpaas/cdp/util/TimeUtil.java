package com.mpaas.cdp.util;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The server clock. This client receives none, so the answer is -1 and time-sensitive ads
     * fall back to the local clock once they have been shown.
     */
    public static long getServerTime() {
        return -1;
    }
}
