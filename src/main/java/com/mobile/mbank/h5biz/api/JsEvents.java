/*
 * Holds the string names of the H5 bridge events as public static final String constants, one per
 * event, with no logic. The string value, not the Java constant name, is what has to match, and
 * Java string equality is case-sensitive. No two constants share a value, but several values use
 * different words from their constant names, and some differ from each other only by a suffix or
 * prefix, so trace an event by its string.
 */
package com.mobile.mbank.h5biz.api;

public class JsEvents {
    /**
     * These are compile-time constants, so code that uses them gets the literal copied in;
     * changing a value needs that code rebuilt.
     */
    public static final String H5_EVENT_DEBUG_MODE = "debugMode";
    public static final String H5_EVENT_CALL_PHONE_NUMBER = "callPhoneNumber";
    public static final String H5_EVENT_IS_SUPPORT_APPLE_PAY = "availableApplePay";
    public static final String H5_EVENT_SEND_SMS = "sendSMS";
    public static final String H5_EVENT_OPEN_NAVIGATION_APP = "openNavigationApp";
    public static final String H5_EVENT_OPEN_NATIVE_WEBBROWSER = "openNativeWebBrowser";
    public static final String H5_EVENT_PDF_DOWNLOAD = "downloadPdf";
    public static final String H5_EVENT_GET_USER_INFO = "getUserInfo";
    public static final String H5_EVENT_GET_USER_INFO_EX = "getUserInfoEx";
    /**
     * Holds "updateUserInfo" although its name says STATE, while UPDATE_USER_INFO below holds
     * "updateUserInfoHf"; the two are easy to swap.
     */
    public static final String H5_EVENT_UPDATE_USER_STATE = "updateUserInfo";
    public static final String H5_EVENT_UPDATE_USER_INFO = "updateUserInfoHf";
    public static final String H5_EVENT_GET_GESTURE_STATE = "getGestureOnOff";
    public static final String H5_EVENT_SET_GESTURE_TOKEN = "setGestureToken";
    public static final String H5_EVEVENT_GO_TO_HOME = "gotoHome";
    /**
     * Not the same event as "closeToPage" further down, whose string lacks the Home part.
     */
    public static final String H5_EVENT_POP_TO_HOME_PAGE = "closeToHomePage";
    public static final String H5_EVENT_HTTP_REQUEST = "httpRequest";
    public static final String H5_EVENT_SHARE_TO = "shareTo";
    /**
     * Holds "showContactList", which the constant name does not spell out; search by this string
     * when tracing the event.
     */
    public static final String H5_EVENT_SHOW_ADDRESS_LIST = "showContactList";
    /**
     * From here through COLLECT, each value uses a different word from its constant name, for
     * example PRAISE holds "clickHeart" and COLLECT holds "clickFav".
     */
    public static final String H5_EVENT_CLICK_PRAISE = "clickHeart";
    public static final String H5_EVENT_CLICK_DEL = "clickDelDynamic";
    public static final String H5_EVENT_CLICK_COMMENT = "clickCommentList";
    public static final String H5_EVENT_CLICK_COLLECT = "clickFav";
    public static final String H5_EVENT_COPY_TO_CLIPBOARD = "copyToClipboard";
    public static final String H5_EVENT_CLEAN_USER_INFO = "cleanUserInfo";
    public static final String H5_EVENT_SHOW_CHANGE_PWD = "changePassword";
    public static final String H5_EVENT_SHOW_TOAST = "showToast";
    /**
     * Both loading events carry the Ex suffix in their values, so the strings "showLoading" and
     * "hideLoading" do not match them.
     */
    public static final String H5_EVENT_SHOW_LOADING = "showLoadingEx";
    public static final String H5_EVENT_HIDE_LOADING = "hideLoadingEx";
    public static final String H5_EVENT_CHINESE_2_MANDARIN_LATIN = "chinese2MandarinLatin";
    public static final String H5_EVENT_TRACK_EVENT_DATE = "trackEvent";
    public static final String H5_EVENT_SHOW_DATE_PICKER = "showDatePicker";
    public static final String H5_EVENT_CALENDAR = "addCalendarReminder";
    public static final String H5_EVENT_LOCAL_AUTHENTICATION = "startLocalAuthentication";
    public static final String H5_EVENT_CLOSE_PAGE = "closePage";
    public static final String H5_EVENT_SEND_MAIL = "sendMail";
    /**
     * Pairs with SHOW_KEYBOARD further down; the two values differ only in the show or hide
     * prefix.
     */
    public static final String H5_EVENT_HIDE_KEYBOARD = "hideKeyboard";
    public static final String H5_EVENT_SHOW_SELECT_CITY = "selectHFCity";
    public static final String H5_EVENT_CLOSE_VC = "closeVC";
    public static final String H5_EVENT_SET_SESSIONID = "setSessionID";
    public static final String H5_EVENT_GET_SESSIONID = "getSessionID";
    public static final String H5_EVENT_SCREENSHOTS = "screenShots";
    public static final String H5_EVENT_SHOW_SHARE_PAD = "showSharePad";
    /**
     * A separate name from "sendSMS"; the Ex suffix makes it a distinct string, as with
     * getUserInfoEx, showLoadingEx and alertEx.
     */
    public static final String H5_EVENT_SEND_SMS_EX = "sendSMSEx";
    public static final String H5_EVENT_SUPPORT_LOCAL_AUTHENTICATION = "availableLocalAuthentication";
    /**
     * Holds "selectVillageIndex"; UPDATE_CITY further down holds the shorter "selectVillage", and
     * a match on one does not cover the other.
     */
    public static final String H5_EVENT_INDEX_UPDATE_CITY = "selectVillageIndex";
    /**
     * Lower case throughout, so "startKefu" with a capital K would be a different string.
     */
    public static final String H5_EVENT_OPEN_KEFU="startkefu";
    public static final String H5_EVENT_PAYMENT_PAD = "showPaymentPad";
    public static final String H5_EVENT_GET_CURRENT_STYLE = "getCurrentStyle";
    public static final String H5_EVENT_OPEN_RESERVATION_CITY = "pushCityListView";
    public static final String H5_EVENT_OPEN_RESERVATION = "pushBankbranchView";
    public static final String H5_EVENT_LEFT_MENU_SHOW = "showLeftMenu";
    public static final String H5_EVENT_LEFT_MENU_SET = "setLeftMenu";
    public static final String H5_EVENT_MIDDLE_TITLE_SET = "setMiddleTitle";
    public static final String H5_EVENT_RIGHT_MENU_SET = "setRightMenu";
    /**
     * The storage and memory cache events form two set and get pairs whose values differ only in
     * one word.
     */
    public static final String H5_EVENT_SET_STORAGE_CACHE = "setStorageCache";
    public static final String H5_EVENT_GET_STORAGE_CACHE = "getStorageCache";
    public static final String H5_EVENT_SET_MEMORY_CACHE = "setMemoryCache";
    public static final String H5_EVENT_GET_MEMORY_CACHE = "getMemoryCache";
    public static final String H5_EVENT_GET_BATTERY_INFO = "getBatteryInfo";
    public static final String H5_EVENT_LOCAL_DFP = "getDeviceFingerprint";
    public static final String H5_EVENT_RECOVER_BRIGHTNESS = "recoverBrightness";
    public static final String H5_EVENT_SET_BRIGHTNESS = "setBrightness";
    public static final String H5_EVENT_GET_GESTURE_PATH_STATE = "getGesturePathShowState";
    public static final String H5_EVENT_SET_GESTURE_PATH_STATE = "setGesturePathShowState";
    public static final String H5_EVENT_SETTING_GESTURE_PWD = "pushGestureSetting";
    public static final String H5_EVENT_OPEN_MINI_APP = "openMiniApp";
    public static final String H5_EVENT_GET_VERSIONINFO = "getVersionInfo";
    public static final String H5_EVENT_SHOW_UPDATE_VIEW = "showUpdateView";
    public static final String H5_EVENT_GET_DEVICE_AND_APP_INFO = "getDeviceAndAppInfo";
    public static final String H5_EVENT_SET_BARBOTTOM_LINECOLOR = "setBarBottomLineColorEx";
    /**
     * Get and set pair whose values both spell "FingerPrint" with a capital P.
     */
    public static final String H5_EVENT_GET_FINGERPRINT_TOKEN = "getFingerPrintToken";
    public static final String H5_EVENT_SET_FINGERPRINT_TOKEN = "setFingerPrintToken";
    public static final String H5_EVENT_UPDATE_CITY = "selectVillage";
    public static final String H5_EVENT_PUSH_VIDEO_PAGE = "pushVideoPage";
    public static final String H5_EVENT_SHOW_VIDEO_WINDOW = "showVideoWindow";
    public static final String H5_EVENT_CLOSE_VIDEO_WINDOW = "closeVideoWindow";
    public static final String H5_EVENT_CLOSE_TO_PAGE = "closeToPage";
    /**
     * With the SET and GET constants further down, forms a clear, set and get trio whose values
     * all end in "OnOff".
     */
    public static final String H5_EVENT_CLEAR_LOCAL_AUTHENTICATION_CHCHE = "clearLocalAuthenticationOnOff";
    public static final String H5_EVENT_SHOW_KEYBOARD = "showKeyboard";
    public static final String H5_EVENT_PEEK_PAGE = "peekPage";
    public static final String H5_EVENT_IS_INSTALLAPP = "isInstallApp";
    public static final String H5_EVENT_SHOW_TITLE_BAR = "showTitleBar";
    public static final String H5_EVENT_HIDE_TITLE_BAR = "hideTitleBar";
    public static final String H5_EVENT_OPEN_LOCATION_SETTINGS = "openLocationSettings";
    public static final String H5_EVENT_SHOW_REAL_NAME = "showRealNameInput";
    public static final String H5_EVENT_FACE_RECOGNITION = "openFaceRecognition";
    public static final String H5_EVENT_VIDEO_START_PLAYING = "videoStartPlaying";//向原生发送当前视频状态
    public static final String H5_EVENT_START_PULLDOWNREFRESH = "startPullDownRefresh";
    public static final String H5_EVENT_STOP_PULLDOWNREFRESH = "stopPullDownRefresh";
    public static final String H5_EVENT_START_OTHER_APP = "startOtherApp";
    public static final String H5_EVENT_SET_LOCAL_AUTHENTICATION_CHCHE = "setLocalAuthenticationOnOff";
    public static final String H5_EVENT_GET_LOCAL_AUTHENTICATION_CHCHE = "getLocalAuthenticationOnOff";
    /**
     * Holds "availableGPS"; the next constant, "availableLocationServices", is a separate event
     * with its own name.
     */
    public static final String H5_EVENT_IS_OPEN_GPS = "availableGPS";
    public static final String H5_EVENT_ENABLE_LOCATION_SERVICES = "availableLocationServices";
    public static final String H5_EVENT_GET_LOCATION = "getLocationInfo";
    public static final String H5_EVENT_OpenAppLink = "openAppLink";
    /**
     * Holds "getServerUrl", without the IMAGE word that appears in the constant name.
     */
    public static final String H5_EVENT_GET_IMAGE_SERVER_URL = "getServerUrl";
    public static final String H5_EVENT_SHOW_BOTTOM_UP_SELECTPHOTOVIEW = "showCameraImagePicker";
    /**
     * Show and hide of the shade use the word Mask in their values.
     */
    public static final String H5_EVENT_SHOW_SHADE_VIEW = "showMask";
    public static final String H5_EVENT_HIDE_SHADE_VIEW = "hideMask";
    /**
     * Both this value and the next start with "show"; the next is named SELECTVIEW but holds
     * "showActionSheet".
     */
    public static final  String H5_EVENT_SHOW_PICKVIEW="showPickerView";
    public static final  String H5_EVENT_SHOW_BOTTOM_UP_SELECTVIEW="showActionSheet";
    /**
     * From here several constants drop the H5_EVENT_ prefix, but their values are event names of
     * the same kind.
     */
    public static final String H5_SHOW_INPUT_ALERT = "showInputAlert";
    public static final String H5_EVENT_ALERT = "alertEx";
    public static final String H5_EVENT_GET_NETWORK_TYPE = "getDeviceNetWorkType";
    /**
     * Holds "logout", while LOGIN further down holds "login".
     */
    public static final String H5_EVENT_ALNORIA_LOGOUT = "logout";
    public static final String H5_EVENT_SHOW_WELCOME = "showWelcome";
    public static final String H5_EVENT_CHECK_VERSION = "checkAppUpdate";
    public static final String OPEN_QR_CODE_SCANNER = "openQRCodeScanner";
    public static final String SET_STATUS_BAR_STYLE = "setStatusBarStyle";
    public static final String SET_TITLE_BAR_COLOR = "setTitleBarColor";
    public static final String GET_TITLE_BAR_HEIGHT = "getTitleBarHeight";
    public static final String GET_STATUS_BAR_HEIGHT = "getStatusBarHeight";
    public static final String SHOW_OCR_CARD = "showOCRBankCard";
    public static final String SHOW_OCR_ID_CARD = "showOCRIDCard";
    public static final String LOGIN = "login";
    public static final String H5_EVENT_CHECK_ROUTE = "checkRoute";
    public static final String CLEAR_HISTORY = "clearHistory";
    public static final String H5_EVENT_GET_SERVERDATE = "getServerDate" ;//获取后台时间
    public static final String H5_EVENT_GET_NOTIFICATION_STATUS = "notificationStatus";//获取本地推送状态
    /**
     * Named GET_BANK_LIST but holds "openBankList".
     */
    public static final String H5_EVENT_GET_BANK_LIST = "openBankList";
    public static final String H5_EVENT_GET_SYSTEM_INFO = "getSystemInfo";//获取系统类型
    public static final String H5_EVENT_SHOW_NATIVE_TEXT_FIELD = "showNativeTextField"; //弹出只能键盘
}
