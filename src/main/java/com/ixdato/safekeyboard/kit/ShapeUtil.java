/*
 * Builds key backgrounds. createShape makes a filled GradientDrawable with rounded corners and an
 * optional stroke, passing its dp sizes through IxdatoTool.dip2px. The state helpers pair a normal
 * and a pressed drawable or color. createShapeDrawable and createPressSelector delegate unchanged
 * to createShape and createPressedStateDrawable.
 */
package com.ixdato.safekeyboard.kit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按键背景: 纯色圆角形状与按下状态切换.
 */
public class ShapeUtil {
    private static final int[] PRESSED = {android.R.attr.state_pressed};

    /**
     * @param borderWidth 边框宽度(dp), borderAlpha 边框透明度 0~255
     * @param dashWidth   虚线长度(dp), 0 为实线
     * @param cornerRadius 圆角(dp)
     */
    public static GradientDrawable createShape(Context context, int color, double borderWidth, int borderColor,
                                               int borderAlpha, int dashWidth, int dashGap, int cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(IxdatoTool.dip2px(context, cornerRadius));
        // A width of zero or less draws no stroke, so border color, alpha and dashes are then
        // ignored.
        if (borderWidth > 0) {
            // Keeps the border color's RGB bits and replaces its alpha with borderAlpha, which
            // must stay within 0 to 255; e.g. color 0xFF336699 with alpha 128 gives 0x80336699.
            int stroke = (borderColor & 0x00FFFFFF) | (borderAlpha << 24);
            shape.setStroke(IxdatoTool.dip2px(context, (float) borderWidth), stroke,
                    IxdatoTool.dip2px(context, dashWidth), IxdatoTool.dip2px(context, dashGap));
        }
        return shape;
    }

    public static GradientDrawable createShapeDrawable(Context context, int color, double borderWidth, int borderColor,
                                                       int borderAlpha, int dashWidth, int dashGap, int cornerRadius) {
        return createShape(context, color, borderWidth, borderColor, borderAlpha, dashWidth, dashGap, cornerRadius);
    }

    public static StateListDrawable createPressedStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry must come first: a StateListDrawable uses the first matching entry,
        // and the empty state set matches every state.
        drawable.addState(PRESSED, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    public static StateListDrawable createPressSelector(Drawable normal, Drawable pressed) {
        return createPressedStateDrawable(normal, pressed);
    }

    public static ColorStateList createColorStateList(int normal, int pressed) {
        // Same first-match order as the drawable: the pressed spec precedes the empty catch-all
        // spec.
        return new ColorStateList(new int[][]{PRESSED, new int[0]}, new int[]{pressed, normal});
    }
}
