package com.iflytek.aipsdk.personal;

/**
 * Stand-in for the speech SDK's personal-resource callbacks.
 */
public interface IPersResListener {
    void onLoginResult(String msg, int code);

    void onUploadResult(String msg, int code);

    void onDownloadResult(byte[] data, int code);
}
