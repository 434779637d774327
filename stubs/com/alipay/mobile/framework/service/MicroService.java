package com.alipay.mobile.framework.service;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Stand-in for the host framework's service base: the host creates each service once and calls
 * onCreate(Bundle) (see MicroApplicationContext.findServiceByInterface).
 */
public abstract class MicroService {

    public MicroApplicationContext getMicroApplicationContext() {
        return MicroApplicationContext.get();
    }

    public final void create(Bundle params) {
        onCreate(params);
    }

    public final void destroy(Bundle params) {
        onDestroy(params);
    }

    protected abstract void onCreate(Bundle params);

    protected abstract void onDestroy(Bundle params);
}
