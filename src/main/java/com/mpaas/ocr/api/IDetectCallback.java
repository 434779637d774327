package com.mpaas.ocr.api;

/**
 * Receives the result of a detection started through MPOCR, once.
 */
public interface IDetectCallback {
    void onResult(OCRResult ocrResult);
}
