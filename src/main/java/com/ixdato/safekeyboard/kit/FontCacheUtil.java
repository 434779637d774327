/*
 * Loads typefaces from the app's assets by path and keeps them in a static map, so each font file
 * is read once. A failed load returns null and is not cached, so the next call tries again.
 */
package com.ixdato.safekeyboard.kit;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * 字体缓存
 */

public class FontCacheUtil {

    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String name, Context context) {

        Typeface typeface = typefaceCache.get(name);

        if (typeface == null) {

            try {

                typeface = Typeface.createFromAsset(context.getAssets(), name);

            } catch (Exception e) {
                return typeface;
            }

            typefaceCache.put(name, typeface);

        }

        return typeface;
    }


}
