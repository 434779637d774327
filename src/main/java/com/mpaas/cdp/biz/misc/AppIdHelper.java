package com.mpaas.cdp.biz.misc;

import android.app.Activity;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;

/**
 * The micro-app id a page belongs to: the app running on top while the page is shown.
 */
public final class AppIdHelper {
    private AppIdHelper() {
    }

    public static String getAppId(Activity activity) {
        MicroApplication app = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp();
        return app == null ? null : app.getAppId();
    }
}
