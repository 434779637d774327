/*
 * Keeps entries in insertion order; putMultiParam splits on commas and the first "=", skipping
 * keyless pairs, and getInt returns def when a value is missing or not numeric.
 */
package com.iflytek.aipsdk.param;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the speech SDK's parameter set: "key=value" pairs, written and read as
 * "k1=v1,k2=v2".
 */
public class HashParam {
    private final Map<String, String> map = new LinkedHashMap<>();

    public void putParam(String key, String value) {
        map.put(key, value);
    }

    /** Adds each "key=value" of a comma-separated list; null adds nothing. */
    public void putMultiParam(String params) {
        if (params == null) {
            return;
        }
        for (String pair : params.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    public String getString(String key) {
        return map.get(key);
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(map.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        String v = map.get(key);
        return v == null ? def : ("true".equalsIgnoreCase(v) || "1".equals(v));
    }

    public String remove(String key) {
        return map.remove(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
