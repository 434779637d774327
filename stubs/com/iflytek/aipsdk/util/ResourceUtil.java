package com.iflytek.aipsdk.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the speech SDK's resource locator: type 0 names a file among the app's assets
 * ("assets/name"), any other type a file in the app's files folder.
 */
public class ResourceUtil {

    public static String generateResourcePath(Context context, int type, String name) {
        if (type == 0) {
            return "assets/" + name;
        }
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }
}
