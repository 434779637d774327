package com.alipay.mobile.common.logging.util;

/** Stand-in for the logging MD5 helper: lower-case hex MD5 of the UTF-8 bytes. */
public class MD5Util {

    public static String encrypt(String s) {
        return com.alipay.mobile.common.utils.MD5Util.encrypt(s);
    }
}
