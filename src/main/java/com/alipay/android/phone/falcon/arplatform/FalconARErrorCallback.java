package com.alipay.android.phone.falcon.arplatform;

/**
 * Told when an engine can't serve (1: face tracking not available).
 */
public interface FalconARErrorCallback {
    void onErrorCallBack(int errorCode);
}
