package com.mobile.mbank.launcher.utils;

import android.graphics.Color;

/**
 * Colour helpers of the title bar's child views.
 */
public class ColorUtil {

    /** The colour with its alpha set to alpha (0..1), e.g. 0.2f of #FFFFFF gives #33FFFFFF. */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return Color.argb(a, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }
}
