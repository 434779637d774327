package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the dynamic-release (downloadable bundle) API: a bundle exists when the app
 * ships it as assets/bundles/&lt;name&gt;.apk; nothing is downloaded.
 */
public class DynamicReleaseApi {

    private final Context context;

    private DynamicReleaseApi(Context context) {
        this.context = context;
    }

    public static DynamicReleaseApi getInstance(Context context) {
        return new DynamicReleaseApi(context);
    }

    public boolean isBundleExist(String bundleName) {
        try {
            String[] names = context.getAssets().list("bundles");
            return names != null && java.util.Arrays.asList(names).contains(bundleName + ".apk");
        } catch (IOException e) {
            return false;
        }
    }
}
