package com.alipay.android.phone.falcon.util.file;

import java.nio.charset.StandardCharsets;

/**
 * Turns Java strings into the byte strings that the native engines take (names, paths, params).
 */
public class StringUtil {

    /**
     * Null stays null, so an absent parameter reaches the engine as absent.
     */
    public static byte[] convertUnicodeToAscii(String str) {
        return str == null ? null : str.getBytes(StandardCharsets.UTF_8);
    }
}
