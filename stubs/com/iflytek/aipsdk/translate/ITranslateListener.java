package com.iflytek.aipsdk.translate;

/**
 * Stand-in for the speech SDK's translation callback.
 */
public interface ITranslateListener {
    void onResult(String result, int error);
}
