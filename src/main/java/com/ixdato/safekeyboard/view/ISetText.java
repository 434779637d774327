/*
 * Text-showing surface with TextView-style setters for text, typeface, sized text with a unit,
 * color as value or state list, and gravity.
 */
package com.ixdato.safekeyboard.view;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

/**
 * 显示按键文本的视图.
 */
public interface ISetText {
    void setText(String text);

    void setTypeface(Typeface typeface);

    void setTextSize(int unit, float size);

    void setTextColor(ColorStateList color);

    void setTextColor(int color);

    void setGravity(int gravity);
}
