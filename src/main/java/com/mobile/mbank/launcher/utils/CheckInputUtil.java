package com.mobile.mbank.launcher.utils;

import java.util.regex.Pattern;

/**
 * Format checks of the sign-in and registration forms.
 */
public class CheckInputUtil {

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** A unified social credit code: 18 characters of digits and the letters it uses. */
    private static final Pattern CREDIT_CODE = Pattern.compile("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 8 to 16 characters holding both letters and digits. */
    public static boolean isPwd(String pwd) {
        if (pwd == null || pwd.length() < 8 || pwd.length() > 16) {
            return false;
        }
        boolean letter = false, digit = false;
        for (char c : pwd.toCharArray()) {
            letter |= (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
            digit |= c >= '0' && c <= '9';
        }
        return letter && digit;
    }

    public static boolean checkContainsChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean checkBankCode(String code) {
        return code != null && CREDIT_CODE.matcher(code).matches();
    }
}
