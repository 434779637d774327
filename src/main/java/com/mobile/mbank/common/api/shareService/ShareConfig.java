/*
 * Share constants: SHARE_BIZ is the biz type for every silentShare call and QQ_APPID is passed as
 * it is. The Weibo and WeChat entries are meta-data keys, not the credentials themselves.
 */
package com.mobile.mbank.common.api.shareService;

public class ShareConfig {
    public static final String SHARE_BIZ = "test";
    public static final String QQ_APPID = "YOUR_QQ_APPID";

    public static final String WEIBO_APPID = "WEIBO_APPID";
    public static final String WEIBO_APP_SECRET = "WEIBO_APP_SECRET";
    public static final String WEIBO_DEFAULT_URL = "WEIBO_DEFAULT_URL";

    public static final String WX_APPID = "WX_APPID";
    public static final String WX_APP_SECRET = "WX_APP_SECRET";
}
