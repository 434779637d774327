package com.mpaas.framework.adapter.api;

import android.app.Application;

import com.alipay.mobile.framework.MicroApplicationContext;

/** Stand-in for the framework adapter: static access to the host's context. */
public class MPFramework {

    public static MicroApplicationContext getMicroApplicationContext() {
        return MicroApplicationContext.get();
    }

    public static Application getApplicationContext() {
        return MicroApplicationContext.get().getApplicationContext();
    }
}
