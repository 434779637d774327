package com.alipay.mobile.common.rpc;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the per-proxy RPC settings: timeout and request headers sent with each call. */
public class RpcInvokeContext {

    /**
     * The gateway handler here never reads this timeout; in the framework it limits how long an
     * RPC call waits.
     */
    private long timeout;
    private final Map<String, String> requestHeaders = new HashMap<>();

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setRequestHeaders(Map<String, String> headers) {
        synchronized (requestHeaders) {
            requestHeaders.putAll(headers);
        }
    }

    public Map<String, String> getRequestHeaders() {
        synchronized (requestHeaders) {
            return new HashMap<>(requestHeaders);
        }
    }

    public void clearRequestHeaders() {
        synchronized (requestHeaders) {
            requestHeaders.clear();
        }
    }
}
