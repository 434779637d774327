package com.megvii.meglive_sdk.listener;

/**
 * Stand-in for the liveness SDK's detection callback (see MegLiveManager).
 */
public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
