/*
 * Checks and requests Android runtime permissions for activities and fragments. On API 23 and
 * higher, the checkAndRequestPermissions methods ask the system. Below that, they work out each
 * permission with checkPermissionlowVersion and post a synthetic onRequestPermissionsResult call
 * to the main looper, so callers keep one result path on every version. Camera, phone number and
 * device ID access are probed by trying the guarded call itself.
 */
package com.mobile.mbank.common.api.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 单独处理授权逻辑
* */
public class PermissionsUtil {
    /**
     * Distinct request codes that callers pass as requestCode or flag, so
     * onRequestPermissionsResult can tell the requests apart.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 110;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_BACK = 111;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_FRONT = 112;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_SMS = 113;

    public static boolean checkPermission(Activity act,String permission){
        if (ContextCompat.checkSelfPermission(act,
                permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Adds the permission to permissionsList whenever it isn't granted. In that case it returns
     * false when the system says no rationale should be shown, such as before the first request or
     * after the user chose not to be asked again.
     */
    public static boolean addPermission(Activity act, List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(act, permission))
                return false;
        }
        return true;
    }
    /**
     * This asks the system for the permissions, and the result arrives in the activity's callback
     * with flag as its request code; a null or empty array does nothing.
     */
    public static void hasPermissions(Activity act,String[] permissions,int flag) {
        if (permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(act, permissions, flag);
        }
    }
    /**
     * Opening the back camera succeeds only when access is allowed, so success counts as
     * permission; the camera is released right away in either case.
     */
    public static boolean hasCameraPermissions() {
        Camera mCamera = null;
        boolean result = false;
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (mCamera != null) {
                mCamera.setDisplayOrientation(90);
                mCamera.release();
                result = true;
            }
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return result;
    }
    public static boolean hasReadPhoneStatePermissions(Context ct) {
        TelephonyManager telephonyManager = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The returned number is ignored; any exception, such as a SecurityException, is taken
            // as no permission.
            telephonyManager.getLine1Number();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean hasReadDeviceIdPermissions(Context ct) {
        boolean result = false;
        TelephonyManager telephonyManager = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Gives true only when a non-empty ID comes back; an exception or an empty ID both
            // give false.
            String deviceId = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(deviceId))
                result = true;
        } catch (Exception e) {
        }
        return result;
    }
    public static void checkAndRequestPermissions(@NonNull final Activity activity, @NonNull final String[] permissions, final int requestCode) {
        final int[] grantResults = new int[permissions.length];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All permissions are requested, even ones already granted, and the answer arrives in
            // the activity's own callback.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // Below API 23, nothing is requested. When the activity implements the callback,
            // per-permission results are delivered later through a main-looper post; otherwise,
            // nothing happens.
            if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int size = permissions.length;
                        for(int i=0;i<size;i++){
                            grantResults[i] = checkPermissionlowVersion(activity,permissions[i]);
                        }
                        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                });
            }
        }
    }
    public static void checkAndRequestPermissions(@NonNull final Fragment fragment, @NonNull final String[] permissions, final int requestCode) {
        final int[] grantResults = new int[permissions.length];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the missing permissions are requested, so the later callback's arrays cover
            // just that subset. When none are missing, the fragment's callback runs at once,
            // synchronously, with every entry granted.
            List<String> noPermissionsList = new ArrayList<>();
            for(int i=0;i<permissions.length;i++){
                if (!checkPermission(fragment.getActivity(),permissions[i])) {
                    noPermissionsList.add(new String(permissions[i]));
                    grantResults[i] = PackageManager.PERMISSION_DENIED;
                } else {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
            }
            if(noPermissionsList.size() > 0){
                fragment.requestPermissions(noPermissionsList.toArray(new String[noPermissionsList.size()]), requestCode);
            } else {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            // The activity is checked for the callback interface, but the results go to the
            // fragment's own onRequestPermissionsResult.
            if (fragment.getActivity() instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int size = permissions.length;
                        for(int i=0;i<size;i++){
                            grantResults[i] = checkPermissionlowVersion(fragment.getActivity(), permissions[i]);
                        }
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                });
            }
        }
    }

    /**
     * A null activity gives denied. CAMERA is probed by opening the camera; any other permission
     * is answered by PackageManager.checkPermission for this package.
     */
    public static int checkPermissionlowVersion(Activity act,String permission) {
        int permissionStatus = PackageManager.PERMISSION_DENIED;
        if (act != null) {
            PackageManager pm = act.getPackageManager();
            boolean cameraGranted = false;
            String pkgName = act.getPackageName();
            if (permission.equals(Manifest.permission.CAMERA)) {
                cameraGranted = hasCameraPermissions();
                if (cameraGranted) permissionStatus = PackageManager.PERMISSION_GRANTED;
            } else {
                permissionStatus = pm.checkPermission(permission, pkgName);
            }
        }
        return permissionStatus;
    }
}
