package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.SharedPreferences;

/** Stand-in for the framework's preferences: Android SharedPreferences with a pending editor. */
public class APSharedPreferences {

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    APSharedPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public APSharedPreferences putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public APSharedPreferences putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public APSharedPreferences putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public APSharedPreferences putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public APSharedPreferences remove(String key) {
        edit().remove(key);
        return this;
    }

    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
