package com.alipay.mobile.nebula.provider;

/** Stand-in for an H5 provider type that the app registers; this container does not call it. */
public interface H5AppCenterPresetProvider {
}
