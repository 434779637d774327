/*
 * Thin logging facade that forwards messages to AdLog, ignoring the tag except in the two-argument
 * error method, which also writes to the platform trace logger under that tag.
 */
package com.mpaas.mobile.beehive.lottie.util;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.cdp.util.AdLog;

public class LogUtils {

    public static final void d(String tag, String msg) {
        AdLog.d(msg);
    }

    /**
     * Info messages go to AdLog at debug level.
     */
    public static final void i(String tag, String msg) {
        AdLog.d(msg);
    }

    public static final void w(String tag, String msg) {
        AdLog.w(msg);
    }

    public static final void w(String tag, Throwable ex) {
        AdLog.w(ex);
    }

    public static final void e(String tag, String msg) {
        LoggerFactory.getTraceLogger().error(tag, msg);

        AdLog.e(msg);
    }

    public static final void e(String tag, String msg, Throwable tr) {
        AdLog.e(msg, tr);
    }
}
