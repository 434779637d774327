package com.alipay.mobile.common.logging.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.mobile.framework.MicroApplicationContext;

/** Stand-in for the logging context: product id (the package name) and version (versionName). */
public class LogContext {

    private Context context() {
        return MicroApplicationContext.get().getApplicationContext();
    }

    public String getProductId() {
        return context().getPackageName();
    }

    public String getProductVersion() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
