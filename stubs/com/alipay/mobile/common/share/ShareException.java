package com.alipay.mobile.common.share;

/** Stand-in for a share failure with a status code. */
public class ShareException extends Exception {

    private final int statusCode;

    public ShareException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
