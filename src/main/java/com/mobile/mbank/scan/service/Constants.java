/*
 * Holds string keys, values and page templates shared across the scan module: bundle and intent
 * keys, config keys, UI type names, H5 page paths with format placeholders, scheme fragments and
 * switch values. Nothing is computed. Every field is a compile-time constant, so Java copies the
 * value into each caller, and callers must be rebuilt when a value changes.
 */
package com.mobile.mbank.scan.service;

public class Constants {

    public static final String SCAN_MAIN_TIP = "scan_tip";

    public static final String SCAN_ROTATION_COMPATIBLE_PARAMS = "scan_rotation_compatible_params";
    public static final String SCAN_FOCUS_PARAMS = "scan_focus_params";

    // 平台类型
    public static final String OWENER = "scan";
    /**
     * These values end with "=" so a value can be appended directly when building a query string;
     * for example, BIZ_TYPE + "x" gives "bizType=x".
     */
    public static final String BIZ_TYPE = "bizType=";
    public static final String BIZ_DATA = "bizData=";
    public static final String APPID_UPPER = "appId=";
    /**
     * Unlike APPID_UPPER, this key is lower case and has no trailing "=", so the two are not
     * interchangeable.
     */
    public static final String APPID = "appid";
    public static final String APPID_CONTENT = "alipay";
    public static final String PATH = "path";
    public static final String SCAN_TYPE_CARD = "scan_type_card";
    public static final String SCAN_TYPE_MA = "scan_type_ma";
    public static final String SWITCH_SCAN_MOON = "scan_code_scan_moon";
    public static final String SCAN_TYPE_MOON = "scan_type_moon";
    /**
     * Holds the same text as YES below, so a comparison against either constant gives the same
     * outcome.
     */
    public static final String SWITCH_SCAN_MOON_ON = "YES";

    public static final String UI_TYPE_TOOL_BAR = "ui_tool_bar";
    public static final String UI_TYPE_MAIN = "ui_main";
    public static final String UI_TYPE_TOOL_QR = "ui_tool_qr";
    public static final String UI_TYPE_TOOL_FACEPAY = "ui_tool_facepay";

    public static final String KEY_MA_UI_TYPE = "key_ma_ui_type";
    /**
     * The stored strings of these key constants leave out the "ma" found in their names, so
     * lookups must use the constants or these exact strings.
     */
    public static final String KEY_MA_NOTICE_TEXT = "key_notice_text";
    public static final String KEY_MA_RAY_CORNER_COLOR = "key_ray_corner_color";

    public static final String BAR_CODE = "barCode";
    public static final String QR_CODE = "qrcode";
    public static final String CARD = "card";
    public static final String LOTTERY = "lottery";

    public static final String KEY_SCAN_TYPE = "key_scan_type";
    /**
     * The stored value "showOthers" does not match the constant's name.
     */
    public static final String KEY_SCAN_SHOW_TABS = "showOthers";
    public static final String LOG_BIZ_TYPE = "Scan";

    // 配置项的key
    public static final String KEY_CONFIG_AR_BIZ_TYPE = "AR_BIZTYPE";
    public static final String KEY_CONFIG_DATA = "CONFIG_DATA";
    public static final String KEY_CONFIG_BOTTOM_TABS = "BOTTOM_TABS";
    public static final String KEY_CONFIG_TOP_ITEMS = "TOP_ITEMS";
    /**
     * These values are camelCase, unlike the upper-case config keys around them, so matching must
     * use this exact casing.
     */
    public static final String KEY_CONFIG_TOP_ITEM_SHOW_TORCH = "showTorch";
    public static final String KEY_CONFIG_TOP_ITEM_SHOW_ALBUM = "showAlbum";
    public static final String KEY_CONFIG_TOP_ITEM_SHOW_MORE = "showMoreAction";
    public static final String KEY_CONFIG_MIDDLE_BUTTON = "MIDDLE_BUTTON";
    public static final String KEY_CONFIG_MIDDLE_TIPS = "MIDDLE_TIPS";
    public static final String KEY_CONFIG_TAB_OBJECT_ID = "TAB_OBJECT_ID";
    public static final String KEY_CONFIG_TAB_TIPS = "TAB_TIP_IMG";
    /**
     * Shares the value "AR_BIZTYPE" with KEY_CONFIG_AR_BIZ_TYPE, so both constants name the same
     * config entry.
     */
    public static final String KEY_CONFIG_TAB_TYPE = "AR_BIZTYPE";
    public static final String KEY_CONFIG_TIP_OBJECT_ID = "tipObjectId";
    public static final String KEY_CONFIG_SCAN_CHANNEL = "SCAN_CHANNEL";
    public static final String KEY_CONFIG_SHOW_SCAN_ANIMATION = "SHOW_SCAN_ANIMATION";
    public static final String KEY_CONFIG_SCAN_CODE_PAGE = "SCAN_CODE_PAGE";

    // 底部标签区域容器
    public final static String KEY_SPACE_CODE = "SCAN_BOTTOM_LOGO";
    public final static String SELECTED_TAB = "selectedTab";


    // h5路由
    public static final String H5_PAY_URL = "/ynet_qrcode_scan/qrcode_scanning/index.html?errorCode=%1$d&data=%2$s";
    /**
     * The pay template above takes an int and then a string: String.format(H5_PAY_URL, 0, "x")
     * ends in "errorCode=0&data=x", and a non-integer first argument throws
     * IllegalFormatConversionException.
     */
    public final static String H5_UNIONPAY_URL = "/ynet_qrcode_scan/qrcode_scanning/unionpay_show.html";
    /**
     * Unlike the relative page paths around it, this value is a full absolute address.
     */
    public static final String H5_UNION_PAY_TAG = "https://qr.95516.com";
    public static final String H5_AUTHENTICATION_URL = "/ynet_safety_setting/safety_setting/phone_safe_authentication.html";
    public static final String H5_QRCODE_CASH_ENTRY = "/ynet_qrcode_scan/qrcode_cash_atm/qrcode_cash_entry.html";
    public static final String H5_ADDCARD_URL = "/ynet_card/card/addCard.html";
    /**
     * An alias of H5_ADDCARD_URL, so both open the same page and changing the add-card path
     * changes both.
     */
    public static final String H5_MOUNT_URL = H5_ADDCARD_URL;
    public static final String H5_PAYMENT_CODE_OPEN_URL = "/ynet_qrcode_scan/qrcode_scanning/paymentcode_open.html";

    //打开收款码
    public static final String H5_PAYMENT_CODE_SHOW_URL = "/ynet_qrcode_scan/qrcode_scanning/paymentcode_show.html";
    /**
     * Takes one string placeholder: formatting with "123" gives "...qrcodeOrder.html?flowNo=123".
     * String.format does no URL encoding, so the value must already be safe for a query string.
     */
    public static final String H5_QRCODE_ORDER = "/ynet_qrcode_scan/qrcode_scanning/qrcodeOrder.html?flowNo=%1$s";

    //scheme
    public final static String SCHEME_PREFIX = "alipays://platformapi/startApp?";
    //Scheme 从第二个参数开始加上"&"
    public final static String SCHEME_LINKED = "&";

    public static final String YES = "YES";
    public static final String ALWAYS = "ALWAYS";
    public static final String YES_AND_CLEANUP = "YES_AND_CLEANUP";
    public static final String NEVER = "NEVER";

    //Bundle 参数
    public static final String VERSION = "version";
    public static final String ACTION_TYPE = "actionType";
    public static final String ACTION_TYPE_ROUTE = "route";
    public static final String ACTION_TYPE_SCAN = "scan";
    public static final String ACTION_TYPE_SCAN_BITMAP = "scanBitmap";

    public static final String SERVICE_ACTION_TEXT = "actionText";
    public static final String SERVICE_ROUTE_SUPPORT = "routeSupport";
    public static final String SERVICE_TITLE_TEXT = "titleText";
    public static final String SERVICE_VIEW_TEXT = "viewText";
    public static final String SERVICE_ACTION_URL = "actionUrl";
    public static final String SERVICE_CALLBACK = "callBackUrl";
    public static final String SERVICE_DATA_TYPE = "dataType";
    /**
     * The stored value "cardNumber" differs from the constant's name.
     */
    public static final String TEMP_CARD_NO = "cardNumber";
    public static final String SERVICE_EXTRA = "extra";
    public static final String SERVICE_SCAN_TYPE = "scanType";
    public static final String SERVICE_SOURCE_ID = "sourceId";

    public static final String KOUBEI_LINK_SPM_ID = "a48.b136";

    //扫码
    public final static String SCAN_BADGE_VIEW_CONFIG = "SCAN_BADGE_VIEW_CONFIG";
    public final static String SCAN_HAS_SHOW_BADGE_VIEW = "SCAN_HAS_SHOW_BADGE_VIEW";

    public final static String SCAN_CAMERA_ERROR_HELP_LINK = "https://csmobile.alipay.com/detailSolution.htm?questionId=201602034299&token=csm927cf0e915214340a783de82388eba4b&knowledgeType=1";
    /**
     * This is a key whose value is its own name, and it is separate from the help link value above
     * it.
     */
    public final static String SCAN_CAMERA_ERROR_HELP_LINK_PARAMS = "SCAN_CAMERA_ERROR_HELP_LINK_PARAMS";
    //短链开关
    public final static String SCAN_SHORTCUT_SWITCH_OFF = "SCAN_SHORTCUT_SWITCH_OFF";
    //////Rpc method
    public static final String METHOD_NATIVE = "native";
    public static final String METHOD_ALERT = "alert";
    public static final String METHOD_MSPAY = "mspay";
    /**
     * "webview" and "web" are distinct values, so a check for one never matches the other.
     */
    public static final String METHOD_WEBVIEW = "webview";
    public static final String METHOD_WEB = "web";

    //spaceCode
    //直接扫卡片
    public final static String PHASE_SCAN_CODE_IND_SCAN_CARD = "PHASE_SCAN_CODE_IND_SCAN_CARD";
}
