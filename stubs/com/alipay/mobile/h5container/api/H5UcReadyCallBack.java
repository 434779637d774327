package com.alipay.mobile.h5container.api;

/** Stand-in for the web-kernel-ready callback. */
public interface H5UcReadyCallBack {

    void usIsReady(boolean isReady);
}
