/*
 * Loads a drawable through Resources with the context's theme, so theme attributes inside it
 * resolve.
 */
package com.ixdato.safekeyboard.kit;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按主题取 drawable.
 */
public class ContextCompatFix {

    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
