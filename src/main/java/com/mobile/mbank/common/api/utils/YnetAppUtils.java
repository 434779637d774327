/*
 * Reads app, device, screen and network facts, each method on its own, from Build, DisplayMetrics,
 * the system connectivity and telephony services, or DeviceUtil. No state is kept between calls.
 * The methods that use a system service return "NONE" or an empty string when the service or its
 * value is missing, instead of failing.
 */
package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * App and network facts for the RPC common header.
 */
public class YnetAppUtils {

    public static String getVersionName(Context context) {
        return DeviceUtil.getVersionName(context);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * "WIFI", "MOBILE" (or the mobile subtype name) or "NONE".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // A missing connectivity service, no active network or a network that is not connected all
        // give "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Every connected type other than Wi-Fi takes this path. The subtype name, such as "LTE",
        // is returned when present, otherwise "MOBILE".
        String sub = info.getSubtypeName();
        return sub != null && !sub.isEmpty() ? sub : "MOBILE";
    }

    /** "width*height" in pixels. */
    public static String getWeithAndHeight(Context context) {
        // Example: "1080*2340".
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getIP(Context context) {
        return DeviceUtil.getIPAddress(context);
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm != null ? tm.getNetworkOperatorName() : null;
        // Empty string when there is no telephony service or it reports no operator name.
        return name != null ? name : "";
    }
}
