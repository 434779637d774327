package com.alipay.mobile.common.transport;

import java.util.concurrent.Future;

/** Stand-in for the transport layer: executes a request. */
public interface Transport {

    Future<Response> execute(Request request);
}
