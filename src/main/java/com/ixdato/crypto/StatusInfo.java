/*
 * Holds the outcome of an authorization-code check and turns its status code and expiry into a
 * message.
 */
package com.ixdato.crypto;

import com.ixdato.safekeyboard.constants.CommonConstant;

/**
 * 授权码校验结果: 状态码, 有效期, 描述.
 */
public class StatusInfo {
    /**
     * Starts at -1, so an unchecked result reads as invalid with error code -1.
     */
    private int statusCode = -1;
    private String expiredDate = "";

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * SUCCESS_CODE (1) gives the success text with the expiry, -6 the empty-code text, and any
     * other code, e.g. -3, the invalid text with that code.
     */
    public String getStatusDescribe() {
        if (statusCode == CommonConstant.SUCCESS_CODE) {
            return "授权成功,有效期至:" + expiredDate;
        }
        return statusCode == -6 ? "授权码为空" : "授权码无效,错误码:" + statusCode;
    }
}
