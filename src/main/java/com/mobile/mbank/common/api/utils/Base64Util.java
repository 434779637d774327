/*
 * Encodes a bitmap as PNG bytes in single-line Base64 text and decodes such text back into a
 * bitmap. A null input gives null either way.
 */
package com.mobile.mbank.common.api.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to and from Base64 text (PNG).
 */
public class Base64Util {

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect and the round trip keeps the
        // pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which becomes null. Bytes that are
            // not an image also make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
