/*
 * Relative paths of H5 pages; the wealth path is a format string whose single argument fills the
 * showIndex query value.
 */
package com.mobile.mbank.launcher.h5nebula.utils;

public class H5UrlConstants {
    /**
     * 我的财富，%1$s代表参数
     */
    public static final String H5_URL_NEW_MY_WEALTH = "/ynet_new_my_wealth/my_wealth/index.html?showIndex=%1$s";

    /**
     * 消息中心
     */
    public static final String H5_URL_MSSAGE_CENTER = "/ynet_message_center/message_center/index.html";
}
