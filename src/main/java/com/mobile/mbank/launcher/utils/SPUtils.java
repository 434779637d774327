/*
 * Reads and writes string and boolean values in the private preference file "launcher_sp", looked
 * up again on each call from the given context.
 */
package com.mobile.mbank.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's small settings (user id, phone number, chosen city...), kept in one preference
 * file of the app.
 */
public class SPUtils {

    private static final String FILE_NAME = "launcher_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * Same result as getString with the same arguments.
     */
    public static String getStringValue(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
