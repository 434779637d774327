package com.alipay.mobile.common.info;

import android.content.Context;
import android.os.Build;

/** Stand-in for the framework's device info: OS version, brand, model and screen size. */
public class DeviceInfo {

    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfo createInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getmMobileBrand() {
        return Build.BRAND;
    }

    public String getmMobileModel() {
        return Build.MODEL;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
