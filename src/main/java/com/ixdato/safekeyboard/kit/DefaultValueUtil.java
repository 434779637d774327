/*
 * Turns a color string into a color int with Color.parseColor, returning 0 for null or empty
 * input.
 */
package com.ixdato.safekeyboard.kit;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 默认值处理类
 */

public class DefaultValueUtil {



    public static int parseColor(String colorStr)
    {
        if (!TextUtils.isEmpty(colorStr)) {
            return Color.parseColor(colorStr);
        } else {
            return 0;
        }
    }
}
