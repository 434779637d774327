package com.iflytek.aipsdk.ocr;

/**
 * Stand-in for the speech SDK's OCR start callback.
 */
public interface IOcrInitListener {
    void onOcrInitListener(int code);
}
