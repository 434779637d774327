package com.alipay.mobile.common.logging.api;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the logging device info: screen size from the display metrics. */
public class DeviceInfo {

    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    public int getScreenWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
