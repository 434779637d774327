/*
 * Maps ad position names to numeric codes and offers two case-insensitive name lookups. isBUOY
 * tells whether a string names one of the six FIRSTSCREEN positions. location turns a string into
 * its constant, or null.
 */
package com.mpaas.cdp;

import android.text.TextUtils;

public enum CdpAdPosition {
    TOP(0),
    BOTTOM(1),
    HEADER(2),
    FOOTER(3),
    FULL(4),
    FLOAT_TOP(5),
    NULL(6),
    FLOATBOTTOM(7),
    FIRSTSCREENTOPLEFT(8),
    FIRSTSCREENTOPRIGHT(9),
    FIRSTSCREENBOTTOMLEFT(10),
    FIRSTSCREENBOTTOMRIGHT(11),
    FIRSTSCREENMIDDLELEFT(12),
    FIRSTSCREENMIDDLERIGHT(13);

    /**
     * Codes run 0 to 13 in declaration order, so each code equals the constant's ordinal.
     */
    public int code;

    private CdpAdPosition(int code) {
        this.code = code;
    }

    /**
     * The input is upper-cased before the six name comparisons, so "firstScreenTopLeft" gives
     * true. "TOP", empty or null gives false.
     */
    public static boolean isBUOY(String position) {
        if (!TextUtils.isEmpty(position)) {
            position = position.toUpperCase();
            if (TextUtils.equals(FIRSTSCREENTOPLEFT.name(), position) || TextUtils.equals(FIRSTSCREENTOPRIGHT.name(), position) ||
                    TextUtils.equals(FIRSTSCREENBOTTOMLEFT.name(), position) || TextUtils.equals(FIRSTSCREENBOTTOMRIGHT.name(), position)
                    || TextUtils.equals(FIRSTSCREENMIDDLELEFT.name(), position) || TextUtils.equals(FIRSTSCREENMIDDLERIGHT.name(), position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan with both sides upper-cased, so "float_top" yields FLOAT_TOP. Null, empty or
     * unmatched input yields null.
     */
    public static CdpAdPosition location(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (CdpAdPosition position : values()) {
                if (TextUtils.equals(name.toUpperCase(), position.name().toUpperCase())) {
                    return position;
                }
            }
        }
        return null;
    }

}
