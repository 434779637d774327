/*
 * Creates the fallback log API: an anonymous IMCdpLogApi whose every method forwards tag, message
 * and throwable unchanged to the matching android.util.Log level.
 */
package com.mpaas.cdp.iml;

import android.util.Log;

import com.mpaas.cdp.api.IMCdpLogApi;

/**
 * Default CDP log API, writing to the Android log.
 */
public final class MCdpLogApiCreator {

    private MCdpLogApiCreator() {
    }

    /**
     * Each call returns a new instance holding no state, so replacing one affects no other.
     */
    public static IMCdpLogApi create() {
        return new IMCdpLogApi() {
            @Override
            public void v(String tag, String msg) {
                Log.v(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                Log.e(tag, msg, tr);
            }
        };
    }
}
