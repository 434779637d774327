package com.iflytek.aipsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the speech SDK's JSON helper: getDom follows a "/"-separated path of object keys
 * and returns the text found there.
 */
public class JsonParseUtil {

    public static String getDom(String json, String path) throws JSONException {
        String[] keys = path.split("/");
        JSONObject node = new JSONObject(json);
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.getJSONObject(keys[i]);
        }
        return node.getString(keys[keys.length - 1]);
    }
}
