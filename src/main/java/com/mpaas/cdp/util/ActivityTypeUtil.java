package com.mpaas.cdp.util;

import android.app.Activity;

import com.alipay.mobile.nebula.activity.H5BaseActivity;

public final class ActivityTypeUtil {
    private ActivityTypeUtil() {
    }

    /**
     * A native page is any activity that is not an H5 container page.
     */
    public static boolean isNativeActivity(Activity activity) {
        return activity != null && !(activity instanceof H5BaseActivity);
    }
}
