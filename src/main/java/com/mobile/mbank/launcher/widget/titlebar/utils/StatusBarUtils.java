package com.mobile.mbank.launcher.widget.titlebar.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mobile.mbank.common.api.utils.StatusBarUtil;

/**
 * Status bar helpers of the common title bar (hands on to the common StatusBarUtil).
 */
public class StatusBarUtils {

    public static boolean supportTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    /** Content is drawn under a transparent status bar. */
    public static void transparentStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status bar icons (on a light title). */
    public static void setDarkMode(Window window) {
        StatusBarUtil.setStatusBarDarkMode(window, true);
    }

    /** Light status bar icons (on a dark title). */
    public static void setLightMode(Window window) {
        StatusBarUtil.setStatusBarDarkMode(window, false);
    }
}
