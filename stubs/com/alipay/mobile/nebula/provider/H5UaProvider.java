package com.alipay.mobile.nebula.provider;

/** Stand-in for the user-agent provider: the container sets each page's user agent from it. */
public interface H5UaProvider {

    String getUa(String defaultUa);
}
