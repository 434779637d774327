/*
 * Stores the three token strings, each under its own key in the default shared preferences.
 * ServiceListActivity saves them after a successful login at the account server. Writes go through
 * apply, and getters return an empty string for a key never saved.
 */
package com.mobile.mbank.smartservice.toos;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The account server's tokens of the signed-in account, kept in the default preferences.
 */
public class TokenManager {
    /**
     * Changing these keys would make tokens saved under the old keys unreadable.
     */
    private static final String ACCESS = "smart_access_token";
    private static final String REFRESH = "smart_refresh_token";
    private static final String TYPE = "smart_token_type";

    public static void saveAccessToken(Context context, String token) {
        save(context, ACCESS, token);
    }

    public static void saveRefreshToken(Context context, String token) {
        save(context, REFRESH, token);
    }

    public static void saveTokenType(Context context, String type) {
        save(context, TYPE, type);
    }

    public static String getAccessToken(Context context) {
        return get(context, ACCESS);
    }

    public static String getRefreshToken(Context context) {
        return get(context, REFRESH);
    }

    public static String getTokenType(Context context) {
        return get(context, TYPE);
    }

    private static void save(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
