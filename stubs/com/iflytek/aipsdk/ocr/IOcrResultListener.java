package com.iflytek.aipsdk.ocr;

/**
 * Stand-in for the speech SDK's OCR result callback.
 */
public interface IOcrResultListener {
    void onOcrResult(String result, int code);
}
