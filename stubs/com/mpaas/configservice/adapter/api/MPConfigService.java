package com.mpaas.configservice.adapter.api;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.MicroApplicationContext;

/** Stand-in for the config adapter: static access to the host's ConfigService. */
public class MPConfigService {

    private static ConfigService service() {
        return MicroApplicationContext.get().findServiceByInterface(ConfigService.class.getName());
    }

    public static String getConfig(String key) {
        return service().getConfig(key);
    }

    public static void addConfigChangeListener(ConfigService.ConfigChangeListener listener) {
        service().addConfigChangeListener(listener);
    }

    public static void loadConfigImmediately(long delayMillis) {
        service().loadConfigImmediately(delayMillis);
    }
}
