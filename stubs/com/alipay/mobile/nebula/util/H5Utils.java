package com.alipay.mobile.nebula.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5ProviderManager;

/** Stand-in for the container's helpers: typed JSON reads with defaults, providers, services, main thread. */
public class H5Utils {

    public static H5ProviderManager getH5ProviderManager() {
        H5Service s = findServiceByInterface(H5Service.class.getName());
        return s.getProviderManager();
    }

    public static void setProvider(String name, Object provider) {
        getH5ProviderManager().setProvider(name, provider);
    }

    public static <T> T findServiceByInterface(String name) {
        return MicroApplicationContext.get().findServiceByInterface(name);
    }

    public static <T> T getExtServiceByInterface(String name) {
        return MicroApplicationContext.get().getExtServiceByInterface(name);
    }

    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static String getString(JSONObject o, String key) {
        return getString(o, key, "");
    }

    public static String getString(JSONObject o, String key, String def) {
        if (o == null || !o.containsKey(key) || o.get(key) == null) {
            return def;
        }
        return o.getString(key);
    }

    public static boolean getBoolean(JSONObject o, String key, boolean def) {
        try {
            return o == null || o.get(key) == null ? def : o.getBooleanValue(key);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static int getInt(JSONObject o, String key, int def) {
        try {
            return o == null || o.get(key) == null ? def : o.getIntValue(key);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static float getFloat(JSONObject o, String key, float def) {
        try {
            return o == null || o.get(key) == null ? def : o.getFloatValue(key);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static JSONObject getJSONObject(JSONObject o, String key, JSONObject def) {
        try {
            JSONObject v = o == null ? null : o.getJSONObject(key);
            return v == null ? def : v;
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static JSONArray getJSONArray(JSONObject o, String key, JSONArray def) {
        try {
            JSONArray v = o == null ? null : o.getJSONArray(key);
            return v == null ? def : v;
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static JSONObject parseObject(String s) {
        try {
            return s == null ? null : JSON.parseObject(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JSONArray parseArray(String s) {
        try {
            return s == null ? null : JSON.parseArray(s);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
