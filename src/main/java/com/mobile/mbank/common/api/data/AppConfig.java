/*
 * Shared string constants: notification names, the RPC success code, and the preference keys and
 * values used for gesture, fingerprint and account-history settings.
 */
package com.mobile.mbank.common.api.data;

public class AppConfig {

    public static final String REGISTER_CALLBACK_URL = "__SET__REGISTER__CALLBACK__";

    public static final String REGISTER_MOBILENO = "__SET__REGISTER__MOBILENO__";

    /**
     * Keys naming the gesture and fingerprint lock settings shown in the header.
     */
    public static final String HEAD_GESTURE_LOCK = "HeadGestureLock";
    public static final String HEAD_FINGERPRINT_LOCK = "HeadFingerPrintLock";

    //通知用到的方式
    public static final String NOTIFY_PREFIX = "NEBULANOTIFY_";

    //登录成功
    public static final String H5_LOGIN_SUCCESS = NOTIFY_PREFIX + "loginSuccess";

    public static final String REPSONSE_OK = "0";  //RPC请求接口返回值

    //登录账号的指纹用于登录
    public static final String OPEN_FINGERPRINT_LOGIN_ACCOUNT = "OpenFingerPrintLoginAccount";
    //登录账号的指纹用于支付
    public static final String OPEN_FINGERPRINT_PAY_ACCOUNT = "OpenFingerPrintPayAccount";
    /**
     * Gesture counterpart of the two fingerprint account keys above.
     */
    public static final String OPEN_GESTURE_LOCK_ACCOUNT = "OpenGestureLockAccount";
    public static final String GESTURE_PATH_HIDE = "1";
    public static final String GESTURE_PATH_SHOW = "2";
    public static final String NOT_REMIND_SET = "NotRemindSet";//下次不在提醒设置
    public static final String GESTURE_REMAIN_TIME = "5";//GESTURE的最大尝试次数
    public static final String INPUT_GESTURE_REMAIN_TIME = "InputGestureRemainTime";//输入Gesture的尝试次数
    public static final String GESTURE_PATH_STATE = "GesturePathState";  // 标记当前手势的粗细状态
    public static final String GESTURE_PASSWORD = "GestureState";  // 保存第一次创建的手势

    /**********保存和记住账户******************/
    public static final String HISTORY_ACCOUNT = "HISTORY_ACCOUNT";
}
