package com.mobile.mbank.h5service.provider;

import com.alipay.mobile.nebula.provider.H5CacheProvider;

/**
 * 在线页面的离线缓存配置（使用容器默认缓存）
 */
public class H5CacheProviderImpl implements H5CacheProvider {
}
