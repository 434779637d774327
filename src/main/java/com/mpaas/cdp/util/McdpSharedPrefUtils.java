/*
 * Reads string and boolean settings from the preferences store named "com.mpaas.cdp". That store
 * is looked up through SharedPreferencesManager on every call, using the application context from
 * MCdpApi.
 */
package com.mpaas.cdp.util;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.mpaas.cdp.api.MCdpApi;

public class McdpSharedPrefUtils {

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    private static APSharedPreferences getPreferences() {
        // No instance is kept here, so every read asks the manager again.
        return SharedPreferencesManager.getInstance(MCdpApi.API.api().getApplicationContext(), "com.mpaas.cdp");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }
}
