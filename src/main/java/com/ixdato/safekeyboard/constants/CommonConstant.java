/*
 * Static logging helpers: the report* methods write straight to logcat under IxdaToConfig.TAG at
 * error or warning level, while the log* methods hand the message to ILove with an empty tag.
 */
package com.ixdato.safekeyboard.constants;

import android.util.Log;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.test.ILove;

/**
 * 常量与错误上报: report* 总是写日志, log* 只在调试模式写日志.
 */
public class CommonConstant {
    /** 授权码校验成功的状态码 */
    public static final int SUCCESS_CODE = 1;

    public static void reportError(String msg) {
        Log.e(IxdaToConfig.TAG, msg);
    }

    /**
     * Logs exactly as reportException does; the throwable comes first, the reverse of Log.e's
     * argument order.
     */
    public static void reportError(Throwable e, String msg) {
        Log.e(IxdaToConfig.TAG, msg, e);
    }

    public static void reportException(Throwable e, String msg) {
        Log.e(IxdaToConfig.TAG, msg, e);
    }

    public static void reportWarning(String msg) {
        Log.w(IxdaToConfig.TAG, msg);
    }

    public static void reportWarning(Throwable e, String msg) {
        Log.w(IxdaToConfig.TAG, msg, e);
    }

    /**
     * log, logWarn and logWarning all call ILove.logWarn, so they behave alike.
     */
    public static void log(String msg) {
        ILove.logWarn("", msg);
    }

    public static void logWarn(String msg) {
        ILove.logWarn("", msg);
    }

    public static void logWarning(String msg) {
        ILove.logWarn("", msg);
    }

    public static void logError(String msg) {
        ILove.logError("", msg);
    }
}
