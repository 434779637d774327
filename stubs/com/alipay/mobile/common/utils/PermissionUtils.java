package com.alipay.mobile.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Stand-in for the framework's runtime-permission helpers. */
public class PermissionUtils {

    public static boolean hasSelfPermissions(Activity activity, String... permissions) {
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
