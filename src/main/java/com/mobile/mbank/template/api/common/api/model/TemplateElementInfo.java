/*
 * Pairs a float width and height with an int position, all set by the one constructor; the fields
 * are public, not final, and can be changed later.
 */
package com.mobile.mbank.template.api.common.api.model;

public class TemplateElementInfo {
    public float elementWidth;
    public float elementHeight;
    public int  position;


    public TemplateElementInfo(float elementWidth,float elementHeight, int position) {
        this.elementWidth = elementWidth;
        this.elementHeight=elementHeight;
        this.position = position;
    }
}
