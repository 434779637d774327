/*
 * Static conversions using the context's DisplayMetrics. dp uses density, while sp uses
 * scaledDensity, which also follows the user's font size setting. The two screen getters return
 * raw pixel sizes.
 */
package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp, sp and px with the display's density, rounding to the nearest pixel.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds the result. For 10 dp at density 2.75, 27.5 + 0.5
        // is 28.0, giving 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // For 14 sp with scaledDensity 3.0, 42 + 0.5 is 42.5, which the cast cuts to 42 px.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
