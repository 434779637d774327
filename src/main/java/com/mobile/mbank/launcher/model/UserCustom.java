/*
 * Serializable entry for a user-customisable item, holding its type, display text, an int icon
 * value and whether it is added. Constructors fill progressively more fields; toString prints all
 * of them but iconTag.
 */
package com.mobile.mbank.launcher.model;

import java.io.Serializable;

public class UserCustom implements Serializable {
    public int itemType;
    public String title;
    public String sketch;

    public int iconUri;
    public boolean isAdded;

    public String iconTag;

    public UserCustom() {
    }

    /**
     * Leaves title, sketch and iconTag null and iconUri at 0.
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
        return "UserCustom{" +
                "itemType=" + itemType +
                ", title='" + title + '\'' +
                ", sketch='" + sketch + '\'' +
                ", iconUri=" + iconUri +
                ", isAdded=" + isAdded +
                '}';
    }
}
