/*
 * A serializable bean whose getters are named apart from its fields: getColorAlpha reads alpha and
 * getWidth reads size.
 */
package com.ixdato.safekeyboard.fieldinfo;

import java.io.Serializable;

/**
 * 按键边框: color, alpha(0~1), size(宽度).
 */
public class BorderInfo implements Serializable {
    private String color;
    /**
     * Unset, alpha and size both stay 0.
     */
    private double alpha;
    private double size;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getColorAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    public double getWidth() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
