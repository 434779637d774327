/*
 * Drops everything up to and including the first "base64," in an icon string. Other strings come
 * back unchanged and null gives null.
 */
package com.mobile.mbank.h5service.view;

/**
 * 图标的 base64 内容：去掉 "data:image/...;base64," 前缀
 */
public class ImageBase64Utils {

    public static String iconUtil(String icon) {
        if (icon == null) {
            return null;
        }
        int i = icon.indexOf("base64,");
        return i >= 0 ? icon.substring(i + "base64,".length()) : icon;
    }
}
