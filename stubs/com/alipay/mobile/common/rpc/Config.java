package com.alipay.mobile.common.rpc;

import com.alipay.mobile.common.transport.Transport;
import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;

/** Stand-in for an RPC factory's configuration (gateway URL, transport, headers, app key). */
public interface Config {

    String getUrl();

    void addExtHeaders(HttpUrlRequest request);

    Transport getTransport();

    void giveResponseHeader(String key, HttpUrlHeader value);

    boolean isCompress();

    String getAppKey();
}
