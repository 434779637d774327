/*
 * Implements the container's preset-resource provider and holds an app id fixed once at
 * construction.
 */
package com.mobile.mbank.h5service.provider;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

/**
 * 离线资源提供者：基座离线包 appId
 */
public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {

    private final String baseAppId;

    public H5AppCenterPresetProviderImpl(String baseAppId) {
        this.baseAppId = baseAppId;
    }
}
