/*
 * Reads the system navigation bar height and converts pixels to density-independent pixels.
 */
package com.mpaas.cdp.util;

import android.content.Context;
import android.content.res.Resources;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier answers 0 when the system defines no such dimension, so the height falls
        // back to 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static float px2dip(Context context, float px) {
        // Example: 48 px at density 3.0 gives 16.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
