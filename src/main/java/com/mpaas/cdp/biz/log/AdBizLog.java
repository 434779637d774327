/*
 * Formats business log lines as the code, step and message joined by asterisk separators, then
 * passes them to AdLog at info, warning or error level; the error variant also forwards the
 * exception.
 */
package com.mpaas.cdp.biz.log;

import com.mpaas.cdp.util.AdLog;

public class AdBizLog {

    /**
     * Labels meant for the step argument of the methods below.
     */
    public static final String ADBIZ_STEP_RPC = "REQUEST";
    public static final String ADBIZ_STEP_FILL = "FILL";
    public static final String ADBIZ_STEP_SHOW = "SHOW";
    public static final String ADBIZ_STEP_FILTER = "FILTER";

    public static void info(String code, String step, String message) {
        String msg = String.format("%s *** %s **** %s", code, step, message);

        AdLog.i(msg);
    }

    public static void w(String code, String step, String message) {
        String msg = String.format("%s *** %s **** %s", code, step, message);

        AdLog.w(msg);
    }

    public static void e(String code, String step, String message, Exception e) {
        String msg = String.format("%s *** %s **** %s", code, step, message);

        AdLog.e(msg, e);
    }
}
