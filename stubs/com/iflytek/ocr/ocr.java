package com.iflytek.ocr;

import android.util.Base64;

/**
 * Stand-in for the speech SDK's native OCR engine. It has no text model: after OCRInitialize an
 * image gives an empty recognition ({"result":{"result":""}}, the text Base64-encoded as the
 * engine does); no data gives error 10116, no OCRInitialize error 10111.
 */
public class ocr {
    private static boolean ready;

    public static synchronized int OCRInitialize(String param, String model, int mode) {
        ready = true;
        return 0;
    }

    public static synchronized int OCRUninitialize() {
        ready = false;
        return 0;
    }

    public int QOCREX(String param, String id, byte[] data, int len, byte[] textBuffer, int[] textLength) {
        if (!ready) {
            return 10111;
        }
        if (data == null || len <= 0) {
            return 10116;
        }
        byte[] out = ("{\"result\":{\"result\":\"" + Base64.encodeToString(new byte[0], Base64.NO_WRAP) + "\"}}").getBytes();
        System.arraycopy(out, 0, textBuffer, 0, out.length);
        textLength[0] = out.length;
        return 0;
    }
}
