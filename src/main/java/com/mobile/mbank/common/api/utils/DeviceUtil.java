/*
 * Collects device and app facts as plain values: identifiers, build fields, locale, time zone,
 * network addresses, a root check, a location check and the app's version. Several lookups that
 * can fail fall back to "", 0 or false instead of throwing. getUUID falls back to getUtdid, and
 * both version getters share packageInfo.
 */
package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ut.device.UTDevice;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about the device for the RPC common header.
 */
public class DeviceUtil {

    public static String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

    public static String getUUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, the UTDevice id is returned instead, so callers can
        // get either kind of id.
        return TextUtils.isEmpty(id) ? getUtdid(context) : id;
    }

    public static String getDeviceSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBoard() {
        return Build.BOARD;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            // A missing WifiManager, missing connection info, a null MAC or any exception all give
            // "".
            return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIPAddress(Context context) {
        try {
            // Walks every interface and address in enumeration order and returns the first match.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(':') < 0) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isRoot() {
        // Returns true as soon as a file named su exists in any of the four folders. Only
        // existence is checked.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOPenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is enabled, so network-only location
        // counts as on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Both version getters return "" or 0 when the package lookup fails.
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package with no extra flags. Any exception gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
