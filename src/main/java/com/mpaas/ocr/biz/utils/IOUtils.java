package com.mpaas.ocr.biz.utils;

import java.io.Closeable;

public class IOUtils {

    /** Closes c, ignoring null and any error. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
