/*
 * Returns the application context held by the launcher agent, for callers without a context.
 */
package com.mpaas.ocr.biz.utils;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AppUtils {

    public static Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
