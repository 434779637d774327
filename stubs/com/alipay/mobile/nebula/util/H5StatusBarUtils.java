package com.alipay.mobile.nebula.util;

import android.content.Context;
import android.os.Build;

/** Stand-in for the container's status-bar helpers. */
public class H5StatusBarUtils {

    /** A translucent status bar the page can draw under (API 21+). */
    public static boolean isSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
