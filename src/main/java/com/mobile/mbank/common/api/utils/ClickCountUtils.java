/*
 * Keeps per-key click counts in AppCache. updateClicks reads the current count and stores it plus
 * one, so 3 becomes 4.
 */
package com.mobile.mbank.common.api.utils;

import com.mobile.mbank.common.api.data.AppCache;

public class ClickCountUtils {

    public static int getClicks(String key) {
        int value = 0;
        Object object = AppCache.getInstance().getObject(key);
        if (object != null) {
            try {
                // A stored value that is not an Integer fails the cast and is counted as 0.
                value = (int) object;
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    public static void updateClicks(String key) {
        int value = getClicks(key);
        AppCache.getInstance().putObject(key, ++value);
    }
}
