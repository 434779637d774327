/*
 * Holds three shared JSON arrays and a flush timestamp as static state, next to two helpers that
 * turn input into a JSONObject. escapeStrings builds an escaped copy of an object, and parseJson
 * falls back to ByteCodec decoding when direct parsing fails; neither helper touches the static
 * fields.
 */
package com.zhuge.analysis.deepshare.util;

import android.text.TextUtils;

import com.zhuge.analysis.listeners.codec.ByteCodec;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Shared by all callers; these arrays stay null until resetArrays runs.
     */
    public static JSONArray events;
    public static JSONArray pending;
    public static JSONArray uploaded;
    public static long lastFlushTime;

    /**
     * Replaces all three arrays with new empty ones and leaves lastFlushTime as it was.
     */
    public static void resetArrays() {
        events = new JSONArray();
        pending = new JSONArray();
        uploaded = new JSONArray();
    }

    /**
     * Returns a new object, never null, and a null input gives an empty one. Only top-level String
     * values are escaped, so a"b followed by a newline becomes a\"b\n. Numbers, nested objects and
     * arrays are copied unchanged, and a key whose read throws JSONException is left out.
     */
    public static JSONObject escapeStrings(JSONObject object) {
        JSONObject returnJsonObject = new JSONObject();

        if (object != null) {
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String oldKey = iterator.next();
                try {
                    if (object.has(oldKey) && object.get(oldKey).getClass().equals(String.class)) {
                        String value = object.getString(oldKey);
                        value = value.replace("\n", "\\n");
                        value = value.replace("\r", "\\r");
                        value = value.replace("\"", "\\\"");
                        returnJsonObject.put(oldKey, value);
                    } else if (object.has(oldKey)) {
                        returnJsonObject.put(oldKey, object.get(oldKey));
                    }
                } catch (JSONException e) {
                    // Do nothing
                }
            }
        }

        return returnJsonObject;
    }

    /**
     * Never returns null: null or empty input, or text that fails both parses, yields an empty
     * object.
     */
    public static JSONObject parseJson(String jsonStr) {
        JSONObject jsonObject;

        if (TextUtils.isEmpty(jsonStr)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException ex) {
                // not plain JSON: decode the raw bytes and try again
                byte[] decodedBytes = ByteCodec.decode(jsonStr.getBytes(), 2);
                try {
                    jsonObject = new JSONObject(new String(decodedBytes));
                } catch (JSONException ex1) {
                    DeepShareLog.error("Util", DeepShareLog.stackTraceOf(ex1));
                    jsonObject = new JSONObject();
                }
            }
        }

        return jsonObject;
    }
}
