/*
 * Reports whether translucent status bars are available and reads the status bar height from
 * system resources.
 */
package com.mpaas.cdp.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Pages can draw under a translucent status bar from KitKat on.
     */
    public static boolean isSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the system defines no such dimension, and the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
