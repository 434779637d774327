/*
 * Holds one on/off AR switch parsed from a DeviceConfig, with a 30-minute throttle on re-parsing
 * into the same instance. parseFalconDeviceConfig reads the switch from the text after | in the
 * chosen rule key, or from the default rule's value when the key is exactly 0.
 */
package com.alipay.android.phone.falcon.ar.render.cloudconfig;

import android.os.Build;
import android.text.TextUtils;

import com.alipay.android.phone.falcon.util.log.LogUtil;

public class FalconARConfig {

    private static final String TAG = "FalconARConfig";
    /**
     * Only the value 1 turns AR on; any other integer leaves it off.
     */
    private int enableAR = 0;    //是否可以使用
    private long lastUpdateTime = 0;

    public boolean isFalconAROn() {
        LogUtil.logInfo(TAG, "current md" + Build.MODEL + ",mf" + Build.MANUFACTURER);
        return enableAR == 1;
    }

    public void setFalconARSwitch(int bval) {
        this.enableAR = bval;
    }

    public void updateLastTime(){
        lastUpdateTime = System.currentTimeMillis();
    }

    public boolean isNeedUpdate(){
        // 1800000 ms is 30 minutes; abs also treats a clock set back by more than 30 minutes as
        // due.
        long timeInvertal = Math.abs(System.currentTimeMillis() - lastUpdateTime);
        if(timeInvertal > 1800000){
            return true;
        }
        return false;
    }

    public static void parseFalconDeviceConfig(FalconARConfig falconARConfig, DeviceConfig deviceConfig) {
        if (falconARConfig == null || deviceConfig == null) {
            return;
        }

        //是否触发云端拉配置的时刻
        if(!falconARConfig.isNeedUpdate()){
            return;
        }

        falconARConfig.updateLastTime();

        if (!TextUtils.isEmpty(deviceConfig.content)
                && deviceConfig.content.contains("|")) {
            // Example: content 3|1 splits to [3, 1] and sets the switch to 1, while content 3|
            // splits to just [3] and leaves it unchanged.
            String[] sVer = deviceConfig.content.split("\\|");
            try {
                if (sVer.length > 1) {
                    falconARConfig.setFalconARSwitch(Integer.parseInt(sVer[1]));
                }
            } catch (Throwable e) {
                LogUtil.logInfo(TAG, "parseFalconDeviceConfig exp");
            }
        }

        if (!TextUtils.isEmpty(deviceConfig.content)
                && "0".equals(deviceConfig.content)) {
            falconARConfig.setFalconARSwitch(Integer.parseInt(deviceConfig.defaultVal));
        }
    }

    @Override
    public String toString() {
        return "FalconARConfig{" + "falconSwitch=" + enableAR + '}';
    }

}
