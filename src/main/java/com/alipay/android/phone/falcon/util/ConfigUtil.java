package com.alipay.android.phone.falcon.util;

/**
 * Face tracking settings: level is the number of faces the tracker follows.
 */
public class ConfigUtil {
    public static int level = 1;
}
