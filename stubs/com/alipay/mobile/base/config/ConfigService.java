package com.alipay.mobile.base.config;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.CommonService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the host's config service (the config server can't be had): values come from the
 * settings file assets/framework/config.properties that ships with the main code, read again by
 * loadConfigImmediately; each changed key is handed to the listeners that name it and announced
 * by the local broadcast "com.alipay.mobile.client.CONFIG_CHANGE".
 */
public class ConfigService extends CommonService {

    public static final String FILE = "framework/config.properties";
    public static final String CONFIG_CHANGE = "com.alipay.mobile.client.CONFIG_CHANGE";
    private static final String TAG = "ConfigService";

    public interface ConfigChangeListener {
        List<String> getKeys();

        void onConfigChange(String key, String value);
    }

    private final Map<String, String> values = new HashMap<>();
    private final List<ConfigChangeListener> listeners = new ArrayList<>();
    private boolean loaded;

    /** A value the config server sends, as the setting "config.<key>" gives it, else the settings file's. */
    public synchronized String getConfig(String key) {
        if (!loaded) {
            values.putAll(read());
            loaded = true;
        }
        return System.getProperty("config." + key, values.get(key));
    }

    public void addConfigChangeListener(ConfigChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeConfigChangeListener(ConfigChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Reads the settings file again (after delayMillis) and reports the keys whose value changed. */
    public void loadConfigImmediately(long delayMillis) {
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Map<String, String> fresh = read();
        Map<String, String> changed = new HashMap<>();
        synchronized (this) {
            for (Map.Entry<String, String> e : fresh.entrySet()) {
                if (!e.getValue().equals(values.get(e.getKey()))) {
                    changed.put(e.getKey(), e.getValue());
                }
            }
            boolean first = !loaded;
            values.putAll(fresh);
            loaded = true;
            if (first) {
                return;
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        List<ConfigChangeListener> ls;
        synchronized (listeners) {
            ls = new ArrayList<>(listeners);
        }
        for (Map.Entry<String, String> e : changed.entrySet()) {
            for (ConfigChangeListener l : ls) {
                List<String> keys = l.getKeys();
                if (keys != null && keys.contains(e.getKey())) {
                    l.onConfigChange(e.getKey(), e.getValue());
                }
            }
        }
        LocalBroadcastManager.getInstance(MicroApplicationContext.get().getApplicationContext())
                .sendBroadcast(new Intent(CONFIG_CHANGE));
    }

    private Map<String, String> read() {
        Map<String, String> m = new HashMap<>();
        Properties p = new Properties();
        try (InputStream in = MicroApplicationContext.get().getApplicationContext().getAssets().open(FILE)) {
            p.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (java.io.IOException e) {
            Log.w(TAG, "no " + FILE);
        }
        for (String k : p.stringPropertyNames()) {
            m.put(k, p.getProperty(k));
        }
        return m;
    }

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }
}
