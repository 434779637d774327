package com.alipay.mobile.common.transport;

/** Stand-in for the transport layer's request: a URL. */
public class Request {

    private String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
