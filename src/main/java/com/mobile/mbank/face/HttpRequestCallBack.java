/*
 * Callback pair for an HTTP request: success text, or failure code and body.
 */
package com.mobile.mbank.face;

public interface HttpRequestCallBack {

    //请求成功时的回调函数
    void onSuccess(String result);

    //请求失败时的回调函数
    void onFailure(int code, byte[] body);
}
