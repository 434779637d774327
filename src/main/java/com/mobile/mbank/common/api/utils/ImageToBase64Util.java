package com.mobile.mbank.common.api.utils;

import android.util.Base64;

/**
 * Image file to Base64 text, and Base64 text back to bytes.
 */
public class ImageToBase64Util {

    public static String imageToBase64(String path) {
        byte[] data = FileUtil.readFile(path);
        return data != null ? Base64.encodeToString(data, Base64.NO_WRAP) : null;
    }

    public static byte[] base64StringToByte(String base64) {
        return base64 != null ? Base64.decode(base64, Base64.DEFAULT) : null;
    }
}
