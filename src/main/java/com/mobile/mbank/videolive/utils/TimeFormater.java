package com.mobile.mbank.videolive.utils;

import java.util.Locale;

/**
 * Formats a play position for the seek bar labels.
 */
public class TimeFormater {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; seconds are rounded down.
     */
    public static String formatMs(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
