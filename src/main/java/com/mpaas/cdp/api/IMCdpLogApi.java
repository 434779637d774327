/*
 * Logging sink with verbose-to-error levels; MCdpLogApiCreator's default writes each call to the
 * Android log.
 */
package com.mpaas.cdp.api;

public interface IMCdpLogApi {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
