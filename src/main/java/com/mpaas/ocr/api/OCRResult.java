package com.mpaas.ocr.api;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Result of one detection: code 0 is a recognised card, 3 a camera that could not be opened, any
 * other code a cancelled or failed detection. ocrResult holds the recognised fields in the order of
 * the card type, fullBitmap the card image.
 */
public class OCRResult {
    public int code;
    public String errMsg;
    public List<String> ocrResult;
    public Bitmap fullBitmap;

    public String toString() {
        return "{code:" + code + ",ocrResult:" + ocrResult + "}";
    }
}
