/*
 * Reports whether a network is available and whether it is Wi-Fi or mobile, using the active
 * NetworkInfo from ConnectivityManager. Each query fetches the active network afresh, and every
 * check returns false when there is no active network.
 */
package com.mpaas.cdp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class NetUtil {

    public static boolean isAvailable() {
        NetworkInfo info = getNetType();
        return info != null ? info.isAvailable() : false;
    }

    public static boolean isWifi() {
        NetworkInfo info = getNetType();
        // Compares the type name case-insensitively, so any other type gives false for both isWifi
        // and isMobile.
        return info != null ? "WIFI".equalsIgnoreCase(info.getTypeName()) : false;
    }

    public static boolean isMobile() {
        NetworkInfo info = getNetType();
        return info != null ? "MOBILE".equalsIgnoreCase(info.getTypeName()) : false;
    }

    /**
     * 当前网络属性
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getNetType() {
        // Uses the launcher's application context rather than MCdpApi's. Reading the active
        // network needs the network-state permission, whose lint warning is suppressed above.
        ConnectivityManager connectMgr = (ConnectivityManager) LauncherApplicationAgent.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return null;
        }
        return connectMgr.getActiveNetworkInfo();
    }

}
