package com.mobile.mbank.common.api.utils;

import android.text.TextUtils;

/**
 * Masks personal numbers for display.
 */
public class SafetyUtil {

    /** 13812345678 -> 138****5678 */
    public static String phoneSafety(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Keeps the first 4 and the last 4 characters of an ID card number. */
    public static String idcardSafety(String idcard) {
        if (TextUtils.isEmpty(idcard) || idcard.length() <= 8) {
            return idcard;
        }
        StringBuilder sb = new StringBuilder(idcard.substring(0, 4));
        for (int i = 4; i < idcard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idcard.substring(idcard.length() - 4)).toString();
    }
}
