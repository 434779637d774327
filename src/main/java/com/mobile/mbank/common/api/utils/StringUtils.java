package com.mobile.mbank.common.api.utils;

import android.text.TextUtils;

/**
 * Small string helpers.
 */
public class StringUtils {

    /**
     * True for null, "" and text that is only blanks or the word "null".
     */
    public static boolean emptyString(String s) {
        return s == null || TextUtils.isEmpty(s.trim()) || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * Upper-case first letter of a pinyin string, or "#" when it does not start with a letter.
     */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String first = pinyin.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }
}
