package com.mobile.mbank.videolive.widget;

/**
 * 屏幕模式
 */
public enum AliyunScreenMode {
    /**
     * 小屏
     */
    Small,
    /**
     * 全屏
     */
    Full;
}
