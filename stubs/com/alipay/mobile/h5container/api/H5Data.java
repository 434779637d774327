package com.alipay.mobile.h5container.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a session's string data shared by its pages. */
public class H5Data {

    private final Map<String, String> map = new HashMap<>();

    public synchronized String get(String key) {
        return map.get(key);
    }

    public synchronized void set(String key, String value) {
        map.put(key, value);
    }

    public synchronized String remove(String key) {
        return map.remove(key);
    }
}
