/*
 * Builds the page user agent by appending the app agent string directly to the container default,
 * with no separator. A null agent keeps the default unchanged.
 */
package com.mobile.mbank.h5service.provider;

import com.alipay.mobile.nebula.provider.H5UaProvider;

/**
 * 页面 UA：容器默认 UA 后追加 app 的 UA
 */
public class H5UaProviderImpl implements H5UaProvider {

    private final String appAgent;

    public H5UaProviderImpl(String appAgent) {
        this.appAgent = appAgent;
    }

    @Override
    public String getUa(String defaultUa) {
        return appAgent == null ? defaultUa : defaultUa + appAgent;
    }
}
