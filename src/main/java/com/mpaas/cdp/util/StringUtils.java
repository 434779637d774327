/*
 * Compares strings while tolerating null: two nulls are equal, and null never equals a non-null
 * string.
 */
package com.mpaas.cdp.util;

public class StringUtils {

    public static boolean equalsIgnoreCase(String ch1, String ch2) {
        return ch1 != null ? ch1.equalsIgnoreCase(ch2) : ch1 == ch2;
    }

    public static boolean equals(String ch1, String ch2) {
        return ch1 != null ? ch1.equals(ch2) : ch1 == ch2;
    }
}
