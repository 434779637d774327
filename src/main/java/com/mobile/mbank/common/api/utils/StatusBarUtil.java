/*
 * Sets the status bar colour and switches the bar between dark and light icons for an activity or
 * window. The colour call works from Android 5.0 (API 21) and the icon mode from Android 6.0 (API
 * 23, see isSupport). Both return without effect on older systems or a null target. The Activity
 * form of setStatusBarDarkMode passes its window to the Window form, and the height comes from
 * WindowUtils.
 */
package com.mobile.mbank.common.api.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and text mode (dark text on a light bar).
 */
public class StatusBarUtil {

    public static boolean isSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void setStatusColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, and the window must draw the system
        // bar backgrounds itself for the colour to show, so both flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (activity != null) {
            setStatusBarDarkMode(activity.getWindow(), dark);
        }
    }

    public static void setStatusBarDarkMode(Window window, boolean dark) {
        if (window == null || !isSupport()) {
            return;
        }
        View decor = window.getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so fullscreen or
        // layout flags set elsewhere are kept; dark=true gives dark icons on a light bar.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        return WindowUtils.getStatusBarHeight(context);
    }
}
