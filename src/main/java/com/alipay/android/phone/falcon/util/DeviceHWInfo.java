package com.alipay.android.phone.falcon.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device hardware facts for the performance checks.
 */
public class DeviceHWInfo {

    /**
     * Total RAM in bytes, or 0 when it can't be read.
     */
    public static long getTotalMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Throwable e) {
            return 0;
        }
    }
}
