package com.alipay.android.phone.mobilesdk.storage.utils;

import android.os.Environment;

/** Stand-in for the framework's storage helpers. */
public class FileUtils {

    /** The external storage folder when mounted, else null. */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
