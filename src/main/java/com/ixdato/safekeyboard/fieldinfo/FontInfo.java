/*
 * A serializable bean with public fields and matching getters and setters; name stays null and
 * size 0 until set.
 */
package com.ixdato.safekeyboard.fieldinfo;

import java.io.Serializable;

/**
 * 按键字体: name 为 assets/fonts/&lt;name&gt;.ttf, size 为设计稿尺寸.
 */
public class FontInfo implements Serializable {
    public String name;
    public double size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
