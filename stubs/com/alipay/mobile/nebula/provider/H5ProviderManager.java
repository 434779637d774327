package com.alipay.mobile.nebula.provider;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the container's provider registry: provider objects by interface name. */
public class H5ProviderManager {

    private final Map<String, Object> providers = new HashMap<>();

    public synchronized Object getProvider(String name) {
        return providers.get(name);
    }

    public synchronized void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }
}
