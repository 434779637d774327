package com.alipay.mobile.nebula.provider;

/** Stand-in for the provider naming the bundle whose resources replace the container's own. */
public interface H5ReplaceResourceProvider {

    String getReplaceResourcesBundleName();
}
