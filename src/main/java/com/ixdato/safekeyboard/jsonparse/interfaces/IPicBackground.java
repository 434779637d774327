/*
 * Lets a key view take a drawable as its image background.
 */
package com.ixdato.safekeyboard.jsonparse.interfaces;

import android.graphics.drawable.Drawable;

/**
 * 支持图片背景的按键视图.
 */
public interface IPicBackground {
    void setKeyImageBackgroud(Drawable d);
}
