package com.alipay.android.phone.falcon.ar.render.cloudconfig;

/**
 * The rule of a device switch that matched this device: content is the matched rule key (its
 * first character the level), defaultVal the value of the default rule.
 */
public class DeviceConfig {
    public String configKey;
    public String content;
    public String level;
    public String defaultVal;
    private boolean needUpdate;

    public DeviceConfig(String configKey) {
        this.configKey = configKey;
    }

    public void updateTime() {
        needUpdate = false;
    }

    public void setNeedUpdate() {
        needUpdate = true;
    }

    public boolean needUpdate() {
        return needUpdate;
    }
}
