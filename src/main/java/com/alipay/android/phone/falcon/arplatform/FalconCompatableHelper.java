/*
 * Decides whether a named AR feature may run, returning 1 or 0 rather than a boolean.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.ar.render.cloudconfig.ConfigManager;
import com.alipay.android.phone.falcon.ar.render.cloudconfig.FalconARConfig;

public class FalconCompatableHelper {
    /**
     * Returns 1 only when FalconNativeSupportHelper reports NEON support and ConfigManager holds
     * an entry for reconame that is switched on. Without device support, the config is never
     * consulted.
     */
    public static int isSupportNeon(String reconame) {
        int iscompat = 0;//默认关闭
        boolean isDeviceSupport =  FalconNativeSupportHelper.isDeviceSupportNEONProcess();
        if ( !isDeviceSupport) {
            iscompat = 0;
        } else {
            FalconARConfig reconfig =  ConfigManager.getInstance().getFalconARConfig(reconame);

            boolean isConfigEable = false;
            if (reconfig == null) {
                isConfigEable = false;
            } else {
                isConfigEable = reconfig.isFalconAROn();
            }

            if (isConfigEable && isDeviceSupport ) {
                iscompat = 1;
            }
        }
        return iscompat;
    }
}
