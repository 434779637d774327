/*
 * Static logging facade that forwards messages under one fixed tag to the CDP log API reached
 * through MCdpApi.API.api(). Each level method drops the call when logging is off or the message
 * is null, and isSwitch exposes the same flag.
 */
package com.mpaas.cdp.util;

import com.mpaas.cdp.api.MCdpApi;

public class AdLog {

    /**
     * Starts true and is not reassigned in this class, so every non-null message is forwarded.
     */
    private static boolean enabled = true;
    private static String tag = "Advertisement";

    public static void printStackTraceAndMore(Throwable ex) {

    }

    public static void i(String msg) {
        if (enabled && msg != null) {
            MCdpApi.API.api().getCdpLogApi().i(tag, msg);
        }
    }

    public static void e(String msg) {
        if (enabled && msg != null) {
            MCdpApi.API.api().getCdpLogApi().e(tag, msg);
        }
    }

    public static void e(Throwable ex) {
        // A null throwable becomes an empty message and is still logged; a throwable whose
        // getMessage is null is dropped by the null check in e(String).
        e(ex == null ? "" : ex.getMessage());
    }

    public static void e(String msg, Throwable ex) {
        if (enabled && msg != null) {
            MCdpApi.API.api().getCdpLogApi().e(tag, msg, ex);
        }
    }

    public static void d(String msg) {
        if (enabled && msg != null) {
            MCdpApi.API.api().getCdpLogApi().d(tag, msg);
        }
    }

    public static void v(String msg) {
        if (enabled && msg != null) {
            MCdpApi.API.api().getCdpLogApi().v(tag, msg);
        }
    }

    public static void w(String msg) {
        if (enabled && msg != null) {
            MCdpApi.API.api().getCdpLogApi().w(tag, msg);
        }
    }

    /**
     * Unlike the other methods, this one ignores the enabled flag and needs a non-null throwable.
     * It logs toString and then each stack frame followed by a newline, so the first frame runs
     * straight on after toString with no separator.
     */
    public static void w(Throwable ex) {
        String result = ex.toString();
        for (int i = 0; i < ex.getStackTrace().length; i++) {
            result += ex.getStackTrace()[i] + "\n";
        }
        MCdpApi.API.api().getCdpLogApi().w(tag, result);
    }

    public static boolean isSwitch() {
        return enabled;
    }

    /**
     * The tag parameter shadows the class field, so this overload logs under the caller's tag.
     */
    public static void w(String tag, String msg) {
        if (enabled && msg != null) {
            MCdpApi.API.api().getCdpLogApi().w(tag, msg);
        }
    }
}
