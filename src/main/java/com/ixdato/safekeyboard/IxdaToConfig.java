/*
 * Holds static settings for the whole SDK: debug and error-handling flags, branch names, and asset
 * folder names. Its license state is package-private, so code in this package can set the status
 * code, message, key and config name, and others read them through the getters.
 */
package com.ixdato.safekeyboard;

public class IxdaToConfig {

    public static final String TAG = "ixdato_debug";
    //包裹包裹内容的TAG
    public static final String TAG_WRAP = "[" + TAG + "]";

    /**
     * 默认键盘配置文件所在assets目录
     */
    public static final String KEYBOARD_FILE_FROM_ASSETS_DEFAULT  = "ixdato";
    public static final String FONT_PATH = "fonts";

    //调试模式
    public static boolean DEBUG = false;
    //是否支持抛出异常
    public static boolean ENABLE_ERROR_THROW = true;
    //是否允许任何异常
    public static boolean ALLOW_ANY_ERROR = false;
    //禁用阴影
    public static boolean DISABLE_SHADOW = false;

    //主分支名称
    public static String BRANCH_MAIN = "main";
    //bank分支名称
    public static String BRANCH_BANK = "bank";

    public static boolean MUST_D_J = true;

    /**
     * Starts as a message asking for the license key to be set first, and keeps it until package
     * code replaces it.
     */
    static String statusInfo = "请先设置授权码";

    static int statusCode;

    static String licenseKey;

    static String configName;

    public static int getStatusCode() {
        return statusCode;
    }

    public static String getStatusInfo(){
        return statusInfo;
    }

    /**
     * Returns the literal "main" rather than reading BRANCH_MAIN, so reassigning that field does
     * not change this result.
     */
    public static String getBranchName() {
        return "main";
    }
}
