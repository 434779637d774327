/*
 * Holds fixed addresses: the agreement and privacy pages on the remote host, and one page bundled
 * in the app's assets.
 */
package com.mobile.mbank.launcher.utils;

/**
 * 应用中用到的 URL地址
 */
public class UrlConstants {
    private static final String PREJECT_URL = "https://app.bank.example:443";

    public static final String USER_AGREEMENT = PREJECT_URL + "/html5/app/protocol.html"; //用户协议
    public static final String PRIVACY_POLICY = PREJECT_URL + "/html5/app/privacy.html"; //隐私条款

    public static final String SI_YAN_PROJECT = "file:///android_asset/siyan/index.html";

}
