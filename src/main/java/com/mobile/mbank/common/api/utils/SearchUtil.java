package com.mobile.mbank.common.api.utils;

import android.text.TextUtils;

/**
 * Helpers for the city search: tells Latin from Chinese input and matches pinyin.
 */
public class SearchUtil {

    public static boolean isEnglish(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[a-zA-Z\\s]+");
    }

    public static boolean isChinese(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * True when the typed letters start the pinyin, or are the initials of its syllables
     * ("bj" for "bei jing" / "beijing" written with blanks between syllables).
     */
    public static boolean matchPinyins(String pinyin, String text) {
        if (TextUtils.isEmpty(pinyin) || TextUtils.isEmpty(text)) {
            return false;
        }
        String key = text.replace(" ", "").toLowerCase();
        String full = pinyin.replace(" ", "").toLowerCase();
        if (full.startsWith(key)) {
            return true;
        }
        StringBuilder initials = new StringBuilder();
        for (String syllable : pinyin.trim().toLowerCase().split("\\s+")) {
            if (!syllable.isEmpty()) {
                initials.append(syllable.charAt(0));
            }
        }
        return initials.length() > 1 && initials.toString().startsWith(key);
    }
}
