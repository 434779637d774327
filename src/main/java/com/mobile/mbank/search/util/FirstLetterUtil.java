package com.mobile.mbank.search.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin initials of a name, e.g. "张三" gives "zs": a Chinese character gives the first letter of
 * its (first) reading, any other character is kept, lower-cased.
 */
public class FirstLetterUtil {

    public static String getFirstLetter(String name) {
        StringBuilder letters = new StringBuilder();
        if (name == null) {
            return letters.toString();
        }
        for (char c : name.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            letters.append(readings != null && readings.length > 0 ? readings[0].charAt(0) : Character.toLowerCase(c));
        }
        return letters.toString();
    }
}
