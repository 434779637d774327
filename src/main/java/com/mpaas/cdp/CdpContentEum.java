/*
 * Lists ad content types with numeric values, plus helpers that compare a content-type string with
 * constant names, ignoring case.
 */
package com.mpaas.cdp;

import android.text.TextUtils;

/**
 * 广告内容
 */
public enum CdpContentEum {
    /**
     * Values skip 6 and 8, so after TEMPLATE the value differs from the ordinal: PIC_TEXT has
     * ordinal 6 but value 7, and GIF has ordinal 11 but value 13.
     */
    ALL(0),
    /**
     * 文字
     */
    TEXT(1),
    /**
     * 图片
     */
    PIC(2),
    /**
     * Html
     */
    HTML(3),
    /**
     * Url
     */
    URL(4),
    /**
     * 模板
     */
    TEMPLATE(5),
    /**
     * 图文
     */
    PIC_TEXT(7),
    /**
     * lottie
     */
    LOTTIE(9),
    /**
     * 对话框
     */
    DIALOG(10),
    /**
     * 视频
     */
    VIDEO(11),
    /**
     * 角标
     */
    BADGE(12),

    /**
     * gif
     */
    GIF(13);

    private final int value;

    CdpContentEum(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * equalsIgnoreCase returns false for null, so null input gives false without a separate check.
     */
    public static boolean isLottie(String contentType) {
        return LOTTIE.name().equalsIgnoreCase(contentType);
    }

    public static boolean isWeb(String contentType) {
        return HTML.name().equalsIgnoreCase(contentType);
    }

    /**
     * Accepts "PIC" or "GIF" in any case, so "gif" gives true; null or empty gives false.
     */
    public static boolean isPicture(String contentType){
        return !TextUtils.isEmpty(contentType) && (GIF.name().equalsIgnoreCase(contentType)|| PIC.name().equalsIgnoreCase(contentType));
    }

}
