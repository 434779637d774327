/*
 * Groups string constants: lookup keys, flag values, page paths, URL templates and pieces for
 * building query strings, with no state or behavior. Every field is a static final String set from
 * a literal, so Java copies the value into each class that reads it at compile time, and a changed
 * value only takes effect in callers that are recompiled. String comparison with equals is
 * case-sensitive, so upper-case and lower-case values here never match each other.
 */
package com.mobile.mbank.videolive.service;

public class Constants {

    public final static  String VERSION = "version";
    public final static  String APPID = "appid";
    /**
     * These four upper-case flag values match only their exact text; a lower-case yes is not equal
     * to YES.
     */
    public final static  String ALWAYS = "ALWAYS";
    public final static  String YES = "YES";
    public final static  String YES_AND_CLEANUP = "YES_AND_CLEANUP";
    public final static  String NEVER = "NEVER";
    public final static  String CARD = "card";
    public final static  String LOTTERY = "lottery";
    public final static  String QR_CODE = "qrcode";
    public final static  String PATH = "path";
    public final static  String TEMP_CARD_NO = "cardNumber";
    public final static  String BAR_CODE = "barCode";
    public final static String APPID_CONTENT = "alipay";
    public final static String SYSTEM_CONTENT = "android";
    public final static String GROUP = "CC";
    public final static String OWENER = "scan";
    /**
     * Ends with a question mark, so a key=value pair such as APPID_UPPER followed by a value can
     * be appended directly.
     */
    public final static String SCHEME_PREFIX = "alipays://platformapi/startApp?";
    /**
     * The H5_ paths begin with a slash and carry no host, so a base address has to be put in front
     * to form a full URL.
     */
    public final static String H5_AUTHENTICATION_URL = "/ynet_safety_setting/safety_setting/phone_safe_authentication.html";
    public final static String H5_ADDCARD_URL = "/ynet_card/card/addCard.html";
    public final static String H5_MOUNT_URL = "/ynet_card/card/addCard.html";
    public final static String H5_PAYMENT_CODE_OPEN_URL = "/ynet_qrcode_scan/qrcode_scanning/paymentcode_open.html";
    public final static String H5_PAYMENT_CODE_SHOW_URL = "/ynet_qrcode_scan/qrcode_scanning/paymentcode_show.html";
    /**
     * Unlike the neighboring entries, this is a full https origin with no path.
     */
    public final static String H5_UNION_PAY_TAG = "https://qr.95516.com";
    public final static String H5_UNIONPAY_URL = "/ynet_qrcode_scan/qrcode_scanning/unionpay_show.html";
    /**
     * A java.util.Formatter pattern: %1$d needs an integer and %2$s takes any object, e.g.
     * String.format(H5_PAY_URL, 3, "ab") ends in ?errorCode=3&data=ab; a non-integer first
     * argument throws IllegalFormatConversionException, and the data argument is inserted without
     * URL encoding.
     */
    public final static String H5_PAY_URL = "/ynet_qrcode_scan/qrcode_scanning/index.html?errorCode=%1$d&data=%2$s";
    /**
     * Takes one argument for %1$s, e.g. formatting with "F1" ends in qrcodeOrder.html?flowNo=F1;
     * with no argument String.format throws MissingFormatArgumentException.
     */
    public final static String H5_QRCODE_ORDER =   "/ynet_qrcode_scan/qrcode_scanning/qrcodeOrder.html?flowNo=%1$s";
    public final static String H5_QRCODE_CASH_ENTRY= "/ynet_qrcode_scan/qrcode_cash_atm/qrcode_cash_entry.html";
    public final static String METHOD_NATIVE = "native";
    public final static String METHOD_WEB = "web";
    public final static String METHOD_WEBVIEW = "webview";
    public final static String METHOD_ALERT = "alert";
    public final static String METHOD_MSPAY = "mspay";
    public final static String ACTION_TYPE_SCAN = "scan";
    public final static String ACTION_TYPE_ROUTE = "route";
    public final static String ACTION_TYPE_SCAN_BITMAP = "scanBitmap";
    public final static String SYSTEM = "system";
    public final static String ACTION_TYPE="actionType";
    public final static String SERVICE_ACTION_URL = "actionUrl";
    public final static String SERVICE_ACTION_TEXT = "actionText";
    public final static String SERVICE_VIEW_TEXT = "viewText";
    public final static String SERVICE_TITLE_TEXT = "titleText";
    public final static String SERVICE_SCAN_TYPE = "scanType";
    public final static String KOUBEI_LINK_SPM_ID = "a48.b136";
    public final static String SELECTED_TAB = "selectedTab";
    public final static String SERVICE_CALLBACK = "callBackUrl";
    public final static String LOG_BIZ_TYPE = "Scan";
    public final static String SERVICE_ROUTE_SUPPORT = "routeSupport";
    public final static String SERVICE_SOURCE_ID = "sourceId";
    public final static String SERVICE_EXTRA = "extra";
    public final static String SERVICE_DATA_TYPE = "dataType";
    public final static String SCAN_CAMERA_ERROR_HELP_LINK_PARAMS = "SCAN_CAMERA_ERROR_HELP_LINK_PARAMS";
    /**
     * A complete link with its query already fixed; it holds no format specifiers, so it needs no
     * arguments.
     */
    public final static String SCAN_CAMERA_ERROR_HELP_LINK = "https://csmobile.alipay.com/detailSolution.htm?questionId=201602034299&token=csm927cf0e915214340a783de82388eba4b&knowledgeType=1";
    /**
     * BIZ_TYPE, APPID_UPPER and BIZ_DATA end with the equals sign and SCHEME_LINKED joins pairs,
     * e.g. SCHEME_PREFIX + APPID_UPPER + "a" + SCHEME_LINKED + BIZ_TYPE + "b" ends in
     * startApp?appId=a&bizType=b.
     */
    public final static String BIZ_TYPE = "bizType=";
    public final static String APPID_UPPER = "appId=";
    public final static String BIZ_DATA = "bizData=";
    public final static String SCAN_ROTATION_COMPATIBLE_PARAMS = "scan_rotation_compatible_params";
    public final static String SCHEME_LINKED ="&";

    /**
     * Renaming one of these fields changes only source references, while changing its string
     * changes the key text every recompiled caller uses.
     */
    public final static String KEY_CONFIG_AR_BIZ_TYPE = "AR_BIZTYPE";
    public final static String KEY_CONFIG_TAB_TYPE = "AR_BIZTYPE";
    public final static String KEY_CONFIG_TIP_OBJECT_ID = "tipObjectId";
    public final static String KEY_CONFIG_TAB_OBJECT_ID = "TAB_OBJECT_ID";
    public final static String KEY_CONFIG_TAB_TIPS = "TAB_TIP_IMG";
    public final static String KEY_CONFIG_SHOW_SCAN_ANIMATION = "SHOW_SCAN_ANIMATION";
    public final static String KEY_SCAN_SHOW_TABS = "showOthers";
    public final static String KEY_SCAN_TYPE = "key_scan_type";
    public final static String PHASE_SCAN_CODE_IND_SCAN_CARD = "PHASE_SCAN_CODE_IND_SCAN_CARD";
    public final static String SCAN_TYPE_MOON= "scan_type_moon";
    public final static String SCAN_TYPE_CARD= "scan_type_card";
    public final static String SCAN_TYPE_MA= "scan_type_ma";
    public final static String KEY_MA_UI_TYPE="key_ma_ui_type";
    public final static String KEY_MA_NOTICE_TEXT="key_notice_text";
    public final static String KEY_MA_RAY_CORNER_COLOR = "key_ray_corner_color";
    public final static String UI_TYPE_MAIN = "ui_main";
    public final static String UI_TYPE_TOOL_QR = "ui_tool_qr";
    public final static String UI_TYPE_TOOL_FACEPAY = "ui_tool_facepay";
    public final static String UI_TYPE_TOOL_BAR = "ui_tool_bar";
    public final static String KEY_SPACE_CODE = "SCAN_BOTTOM_LOGO";
    public final static String KEY_CONFIG_SCAN_CODE_PAGE = "SCAN_CODE_PAGE";
    public final static  String SWITCH_SCAN_MOON = "scan_code_scan_moon";
    public final static String KEY_CONFIG_DATA = "CONFIG_DATA";
    public final static String SWITCH_SCAN_MOON_ON = "YES";
    public static final String SCAN_FOCUS_PARAMS = "scan_focus_params";

    public final static String SCAN_MAIN_TIP = "scan_tip";

    public final static String KEY_CONFIG_MIDDLE_TIPS = "MIDDLE_TIPS";
    public final static String KEY_CONFIG_TOP_ITEM_SHOW_MORE = "showMoreAction";
    public final static String KEY_CONFIG_TOP_ITEM_SHOW_TORCH = "showTorch";
    public final static String KEY_CONFIG_TOP_ITEM_SHOW_ALBUM = "showAlbum";
    public final static String KEY_CONFIG_MIDDLE_BUTTON = "MIDDLE_BUTTON";
    public final static String KEY_CONFIG_BOTTOM_TABS = "BOTTOM_TABS";
    public final static String KEY_CONFIG_TOP_ITEMS = "TOP_ITEMS";
    public final static String KEY_CONFIG_SCAN_CHANNEL = "SCAN_CHANNEL";
    public final static String SCAN_SHORTCUT_SWITCH_OFF = "SCAN_SHORTCUT_SWITCH_OFF";

    public final static String SCAN_BADGE_VIEW_CONFIG = "SCAN_BADGE_VIEW_CONFIG";
    public final static String SCAN_HAS_SHOW_BADGE_VIEW = "SCAN_HAS_SHOW_BADGE_VIEW";
}
