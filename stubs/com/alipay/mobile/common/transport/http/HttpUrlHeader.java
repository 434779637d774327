package com.alipay.mobile.common.transport.http;

import java.util.LinkedHashMap;

/** Stand-in for the transport layer's HTTP headers. */
public class HttpUrlHeader extends LinkedHashMap<String, String> {
}
