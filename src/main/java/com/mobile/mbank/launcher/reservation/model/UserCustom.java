/*
 * Describes one customizable service item for a logged-in user: its type, title, short
 * description, int icon reference, H5 icon tag and whether it is added. Implementing Serializable
 * lets the item be written with Java serialization.
 */
package com.mobile.mbank.launcher.reservation.model;

import java.io.Serializable;

/**
 * 登录用户定制服务
 */
public class UserCustom implements Serializable {

    public int    itemType;// 判断类型
    public String title;      // title
    public String sketch;     // 简述
    public int    iconUri;    // 图标
    public boolean isAdded;
    public String iconTag;//h5图标标记
    public UserCustom() {
    }

    /**
     * Leaves title, sketch and iconTag null and iconUri at 0, so only the type and the added flag
     * identify the item.
     */
    public UserCustom(int itemType, boolean isAdded) {
        this.itemType = itemType;
        this.isAdded = isAdded;
    }

    public UserCustom(int itemType, String title, String sketch, int iconUri, boolean isAdded) {
        this.itemType = itemType;
        this.title = title;
        this.sketch = sketch;
        this.iconUri = iconUri;
        this.isAdded = isAdded;
    }



    @Override
    public String toString() {
        // iconTag is left out of this text.
        return "UserCustom{" +
                "itemType=" + itemType +
                ", title='" + title + '\'' +
                ", sketch='" + sketch + '\'' +
                ", iconUri=" + iconUri +
                ", isAdded=" + isAdded +
                '}';
    }
}
