package com.alipay.mobile.nebula.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/** Stand-in for the container's image helpers. */
public class H5ImageUtil {

    /** Decodes base64 image data (an optional "data:...;base64," prefix is skipped); null when it is not an image. */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + 7) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
