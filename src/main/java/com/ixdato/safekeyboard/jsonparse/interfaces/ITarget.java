/*
 * Key view contract: bind receives a key config and a scale ratio, and getKeyInfo returns the
 * bound config. Text, drawable and shadow helper then expose what the key shows and draws.
 */
package com.ixdato.safekeyboard.jsonparse.interfaces;

import android.graphics.drawable.Drawable;

import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.kit.ScaleRatioKit;
import com.ixdato.safekeyboard.view.ShadowHelper;

/**
 * 按键视图: 绑定按键配置, 显示文本与图片, 绘制阴影.
 */
public interface ITarget {
    void bind(KeyConfig keyConfig, ScaleRatioKit scaleRatio);

    KeyConfig getKeyInfo();

    void setText(String text);

    void setDrawable(Drawable d);

    ShadowHelper getShadowHelper();
}
