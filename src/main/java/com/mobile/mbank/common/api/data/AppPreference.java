package com.mobile.mbank.common.api.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

/**
 * The app's shared preferences ("app_preference").
 */
public class AppPreference {

    private static final String NAME = "app_preference";
    private static volatile AppPreference instance;
    private final SharedPreferences preferences;

    private AppPreference(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static AppPreference getInstance() {
        if (instance == null) {
            synchronized (AppPreference.class) {
                if (instance == null) {
                    instance = new AppPreference(LauncherApplicationAgent.getInstance().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getSharePreferences(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /** A flag stored with setSharedPreferences(key, boolean); false when absent. */
    public boolean getSharePreferences(String key) {
        return getSharePreferences(key, false);
    }

    public boolean getSharePreferences(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /** A null value removes the key. */
    public void setSharedPreferences(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void setSharedPreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The account list stored under key (a serialized LinkedList, Base64 encoded), latest first;
     * null when none is stored.
     */
    @SuppressWarnings("unchecked")
    public LinkedList<String> getHistoryAccounts(String key) throws IOException {
        String encoded = preferences.getString(key, null);
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)))) {
            return (LinkedList<String>) in.readObject();
        } catch (ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    /** Stores the account list under key, in the form getHistoryAccounts reads. */
    public void setHistoryAccounts(String key, LinkedList<String> accounts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(accounts);
        }
        setSharedPreferences(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }
}
