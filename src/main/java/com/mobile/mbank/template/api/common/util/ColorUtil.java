/*
 * Parses the given color with Color.parseColor, then tries the default if that throws, and returns
 * fully transparent if both throw.
 */
package com.mobile.mbank.template.api.common.util;

import android.graphics.Color;

/**
 * 解析后台下发的颜色；为空或无法解析时用默认颜色
 */
public class ColorUtil {

    public static int parseColor(String color, String defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            try {
                return Color.parseColor(defaultColor);
            } catch (Exception e1) {
                return Color.TRANSPARENT;
            }
        }
    }
}
