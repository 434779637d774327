/*
 * Checks and requests the camera permission that the detect screen's preview needs.
 */
package com.mpaas.ocr.biz.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionHelper {
    /**
     * Request code given to requestPermissions, so the result handler can tell this request apart.
     */
    public static final int REQUEST_CODE_VIDEO = 1001;

    public static boolean hasPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so it reports what the app itself was
        // granted.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The camera preview needs the camera permission only. */
    public static boolean checkVideoPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * Asks the activity for the camera permission; its onRequestPermissionsResult hands the answer
     * to CameraView.onRequestPermissionsResult.
     */
    public static void requireVideoPermission(Context context, Object activityOrFragment) {
        // Below Android M, or when given anything but an Activity, nothing is requested; runtime
        // permission requests exist only from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activityOrFragment instanceof Activity) {
            ((Activity) activityOrFragment).requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_VIDEO);
        }
    }
}
