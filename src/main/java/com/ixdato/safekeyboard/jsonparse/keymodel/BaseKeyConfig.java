/*
 * Holds the appearance shared by keys and the nodes above them in the config tree. This covers
 * font, spacing, images, text and background colors with touch variants, shadow, border and corner
 * radius, plus the parent node. Color strings and image names are stored as given; the border
 * getters convert them on demand. The has* methods decide whether a touch or shadow effect
 * applies, using the key type, the parent's ISupportPressEffect setting and the configured values.
 * For a KeyConfig of function type, the instanceof checks ensure those methods always return
 * false.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

import android.graphics.Color;
import android.text.TextUtils;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.fieldinfo.BorderInfo;
import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.fieldinfo.ShadowInfo;
import com.ixdato.safekeyboard.jsonparse.DataParseUtil;
import com.ixdato.safekeyboard.jsonparse.interfaces.INode;
import com.ixdato.safekeyboard.jsonparse.interfaces.ISupportPressEffect;
import com.ixdato.safekeyboard.kit.KeyTypeUtil;

import java.io.Serializable;

/**
 * BaseKeyConfig
 */
public class BaseKeyConfig implements INode, Serializable, Cloneable {
    public double spacing;
    public FontInfo font;
    public String imag;
    public String imag_touch;
    public String textColor;
    public String textColor_touch;
    public String background;
    public String background_touch;
    public ShadowInfo shadow;
    public String backgroundImag;
    public String backgroundImag_touch;

    /**
     * Stored as an int flag; within this class only its getter, setter and toString read it.
     */
    public int isBackground;
    /**
     * Defaults to 0 when the config sets no radius.
     */
    public int cornerRadius = 0;
    public BorderInfo borderInfo;
    /**
     * Parent in the config tree; the press-effect checks consult it only when it implements
     * ISupportPressEffect.
     */
    public INode parent;

    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    public String getImag() {
        return imag;
    }

    public void setImag(String imag) {
        this.imag = imag;
    }

    public String getImag_touch() {
        return imag_touch;
    }

    public void setImag_touch(String imag_touch) {
        this.imag_touch = imag_touch;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor_touch() {
        return textColor_touch;
    }

    public void setTextColor_touch(String textColor_touch) {
        this.textColor_touch = textColor_touch;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground_touch() {
        return background_touch;
    }

    public void setBackground_touch(String background_touch) {
        this.background_touch = background_touch;
    }

    public ShadowInfo getShadow() {
        return shadow;
    }

    public void setShadow(ShadowInfo shadow) {
        this.shadow = shadow;
    }

    public FontInfo getFont() {
        return font;
    }

    public void setFont(FontInfo fontInfo) {
        this.font = fontInfo;
    }

    public int getIsBackground() {
        return isBackground;
    }

    public void setIsBackground(int isBackground) {
        this.isBackground = isBackground;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public BorderInfo getBorderInfo() {
        return borderInfo;
    }

    public void setBorderInfo(BorderInfo borderInfo) {
        this.borderInfo = borderInfo;
    }

    public String getBackgroundImag() {
        return backgroundImag;
    }

    public void setBackgroundImag(String backgroundImag) {
        this.backgroundImag = backgroundImag;
    }

    public String getBackgroundImag_touch() {
        return backgroundImag_touch;
    }

    public void setBackgroundImag_touch(String backgroundImag_touch) {
        this.backgroundImag_touch = backgroundImag_touch;
    }

    @Override
    public INode getParent() {
        return parent;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // Omits spacing, the background image names, borderInfo and parent.
        return "base{" +
                "font=" + font +
                ", imag='" + imag + '\'' +
                ", imag_touch='" + imag_touch + '\'' +
                ", textColor='" + textColor + '\'' +
                ", textColor_touch='" + textColor_touch + '\'' +
                ", background='" + background + '\'' +
                ", background_touch='" + background_touch + '\'' +
                ", shadow=" + shadow +
                ", isBackground=" + isBackground +
                ", cornerRadius=" + cornerRadius +
                '}';
    }

    public int getBorderColor() {
        // Parses the border color with Color.parseColor, which throws IllegalArgumentException for
        // text it cannot parse. With no border or an empty color, transparent is returned.
        return (borderInfo != null && !TextUtils.isEmpty(borderInfo.getColor())) ?
                Color.parseColor(borderInfo.getColor()) : Color.TRANSPARENT;
    }

    public int getBorderColorAlpha255() {
        // Multiplies colorAlpha by 255 and truncates, e.g. 0.5 gives 127. Without a border color
        // the result is 255.
        return (borderInfo != null && !TextUtils.isEmpty(borderInfo.getColor())) ?
                ((int) (borderInfo.getColorAlpha() * 255)) : 255;
    }

    public double getBorderWidth() {
        return borderInfo != null ? borderInfo.getWidth() : 0;
    }

    /**
     * Play Touch Effect
     *
     * @return boolean
     */
    public boolean hasTouchPressBackgroundEffect() {
        // For a KeyConfig, function-type keys never get a press background. Neither do keys whose
        // parent implements ISupportPressEffect with the background press effect turned off. Other
        // nodes skip both checks. The answer then rests on DataParseUtil.lacksHashMark returning
        // false for background_touch.
        boolean isTouchPress = false;
        if (this instanceof KeyConfig) {
            if (KeyTypeUtil.isFunctionKeyType(((KeyConfig) this).getType())) {
                return isTouchPress;
            } else {
                INode parent = getParent();
                if (parent instanceof ISupportPressEffect) {
                    if (!((ISupportPressEffect) parent).isSupportBackgroundPressEffect()) {
                        return isTouchPress;
                    }
                }
            }
        }
        isTouchPress = !DataParseUtil.lacksHashMark(getBackground_touch());
        return isTouchPress;
    }


    /**
     * Play Touch Effect
     *
     * @return boolean
     */
    public boolean hasTouchPressTextColorEffect() {
        // Uses the same gating as hasTouchPressBackgroundEffect, including the parent's
        // isSupportBackgroundPressEffect flag, but the final test is on textColor_touch.
        boolean isTouchPress = false;
        if (this instanceof KeyConfig) {
            if (KeyTypeUtil.isFunctionKeyType(((KeyConfig) this).getType())) {
                return isTouchPress;
            } else {
                INode parent = getParent();
                if (parent instanceof ISupportPressEffect) {
                    if (!((ISupportPressEffect) parent).isSupportBackgroundPressEffect()) {
                        return isTouchPress;
                    }
                }
            }
        }
        isTouchPress = !DataParseUtil.lacksHashMark(getTextColor_touch());
        return isTouchPress;
    }

    /**
     * Play Shadow Effect
     *
     * @return boolean
     */
    public boolean hasShadow() {
        // All three must hold: IxdaToConfig.DISABLE_SHADOW is off; the node is not a function-type
        // KeyConfig; and a shadow exists with a positive radius or offset. For example, radius 0
        // with offset 2 still counts.
        return !IxdaToConfig.DISABLE_SHADOW &&
                (!(this instanceof KeyConfig) || !KeyTypeUtil.isFunctionKeyType(((KeyConfig) (this)).getType()))
                && (shadow != null && (shadow.getRadius() > 0 || shadow.getOffset() > 0));
    }
}
