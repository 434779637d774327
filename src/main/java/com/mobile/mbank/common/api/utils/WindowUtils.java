package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.os.Build;

/**
 * Status bar height, screen width and notch (display cutout) detection.
 */
public class WindowUtils {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when the device reports a display cutout (Android 9 and later).
     */
    public static boolean isConcaveScreens(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof android.app.Activity) {
            android.view.WindowInsets insets = ((android.app.Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
