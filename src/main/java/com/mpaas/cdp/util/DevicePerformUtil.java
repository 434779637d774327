/*
 * Classifies the device as LOW, MIDDLE or HIGH by total RAM. The RAM is read lazily, once, from
 * DeviceHWInfo and kept in a static field.
 */
package com.mpaas.cdp.util;

import com.alipay.mobile.common.logging.api.DeviceHWInfo;
import com.mpaas.cdp.api.MCdpApi;

public class DevicePerformUtil {
    public static final int LOW = 0x00000001;
    public static final int MIDDLE = 0x00000002;
    public static final int HIGH = 0x00000003;
    public static final int DEFAULT = LOW;
    /**
     * -100 means the memory has not been read yet; getDeviceLevel reads it only while the field
     * still holds this value.
     */
    private static long totalRam = -100;

    private static void initDeviceInfo() {
        totalRam = DeviceHWInfo.getTotalMemory(MCdpApi.API.api().getApplicationContext());
        AdLog.d("initDeviceInfo mTotalRam=" + totalRam);
    }

    public static int getDeviceLevel() {
        if (totalRam == -100) {
            initDeviceInfo();
        }
        // 2560L << 20 is 2560 MiB and 3584L << 20 is 3584 MiB, so a device with 3072 MiB gives
        // MIDDLE. Zero and -1 are listed separately but would fall to LOW anyway.
        if (totalRam == 0 || totalRam == -1 || totalRam < 2560L << 20) {
            return LOW;
        } else if (totalRam < 3584L << 20) {
            return MIDDLE;
        } else {
            return HIGH;
        }
    }
}
