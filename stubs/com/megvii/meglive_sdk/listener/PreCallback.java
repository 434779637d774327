package com.megvii.meglive_sdk.listener;

/**
 * Stand-in for the liveness SDK's pre-detection callback (see MegLiveManager).
 */
public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
