/*
 * A serializable shadow description whose getters rename its fields: getAlphaScale returns alpha
 * and getRadius returns size.
 */
package com.ixdato.safekeyboard.fieldinfo;

import java.io.Serializable;

/**
 * 按键阴影: color, alpha(0~1), size(模糊半径), offset{x,y}. 字段名与 json 键一致(反射赋值).
 */
public class ShadowInfo implements Serializable {
    public String color;
    /**
     * Starts at 1, so an unset alpha keeps the full scale of 1 and not 0.
     */
    public double alpha = 1;
    public double size;
    public int offsetX;
    public int offsetY;

    public String getColor() {
        return color;
    }

    public double getAlphaScale() {
        return alpha;
    }

    public double getRadius() {
        return size;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * The larger of the two offsets: x 2 and y 5 give 5, while a negative pair such as -3 and -1
     * gives -1.
     */
    public int getOffset() {
        return Math.max(offsetX, offsetY);
    }
}
