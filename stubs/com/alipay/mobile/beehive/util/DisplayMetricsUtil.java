package com.alipay.mobile.beehive.util;

import android.content.Context;

/** Stand-in for the UI library's display helpers. */
public class DisplayMetricsUtil {

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
