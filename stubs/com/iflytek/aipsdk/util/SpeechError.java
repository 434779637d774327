package com.iflytek.aipsdk.util;

/**
 * Stand-in for the speech SDK's error: an engine error code.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("error code " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
