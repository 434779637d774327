package com.iflytek.aipsdk.ocr;

import android.os.Handler;

import com.iflytek.ocr.ocr;

/**
 * Stand-in for the speech SDK's OCR front class: the engine, the handler the OCR tasks report to
 * (unnamed.OcrHandler) and the listeners it tells.
 */
public class OcrHelper {
    public ocr ocr = new ocr();
    public Handler ocrHandler;
    public IOcrInitListener iOcrInitListener;
    public IOcrResultListener iOcrResultListener;
}
