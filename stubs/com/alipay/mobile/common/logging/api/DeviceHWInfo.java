package com.alipay.mobile.common.logging.api;

import android.app.ActivityManager;
import android.content.Context;

/** Stand-in for the device hardware info helper. */
public class DeviceHWInfo {

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        return mi.totalMem;
    }
}
