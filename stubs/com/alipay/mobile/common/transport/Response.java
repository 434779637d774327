package com.alipay.mobile.common.transport;

/** Stand-in for the transport layer's response: status code and body bytes. */
public class Response {

    private final int code;
    private final byte[] resData;

    public Response(int code, byte[] resData) {
        this.code = code;
        this.resData = resData;
    }

    public int getCode() {
        return code;
    }

    public byte[] getResData() {
        return resData;
    }
}
