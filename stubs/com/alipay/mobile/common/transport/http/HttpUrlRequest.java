package com.alipay.mobile.common.transport.http;

import com.alipay.mobile.common.transport.Request;

/** Stand-in for the transport layer's HTTP request: URL, headers and an optional body (POST). */
public class HttpUrlRequest extends Request {

    private final HttpUrlHeader headers = new HttpUrlHeader();
    private byte[] body;

    public HttpUrlRequest(String url) {
        super(url);
    }

    public HttpUrlHeader getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
