/*
 * Adds nothing to TemplateImageNBaseAdapter and only passes the context and layout id to that
 * constructor.
 */
package com.mobile.mbank.template.api.image.adapter;

import android.content.Context;

/**
 * 一行多图横向滑动的子项 adapter
 */
public class TemplateImageN3Adapter extends TemplateImageNBaseAdapter {

    public TemplateImageN3Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
