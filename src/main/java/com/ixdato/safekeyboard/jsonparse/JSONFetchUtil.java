/*
 * Reads typed values out of org.json objects without throwing, and turns drawable names from key
 * configs into Drawables. The opt* methods return the caller's default (or null, or defaultInt)
 * when a key is absent or its value cannot be read as the requested type. The *WithStatus methods
 * instead pair the value with a code that tells absent, unusable and successfully read apart.
 * getKeyImage and getKeyBackgroundImage pass a KeyConfig's normal and touch image names to
 * createStateDrawable. That method resolves both names through getResourceId and builds a
 * pressed-state selector when both exist.
 */
package com.ixdato.safekeyboard.jsonparse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.kit.ContextCompatFix;
import com.ixdato.safekeyboard.kit.ResourceUtilX;
import com.ixdato.safekeyboard.kit.ShapeUtil;
import com.ixdato.safekeyboard.test.ILove;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONFetchUtil {
    /**
     * Sentinel returned by the int readers when nothing usable is found, so a stored JSON value of
     * exactly -2000 cannot be told apart from a missing one.
     */
    public static int defaultInt = -2000;

    /**
     * Returns null, not an empty string, when the key is absent or unreadable.
     */
    public static String optString(JSONObject object, String name) {
        return optString(object, name, null);
    }

    /**
     * JSONObject optString
     *
     * @param object       JSONObject
     * @param name         String
     * @param defaultValue String
     * @return String
     */
    public static String optString(JSONObject object, String name, String defaultValue) {
        // The default survives unless has() is true and getString succeeds. The object must be
        // non-null, because has() is called on it with no check. org.json converts compatible
        // values, and the JSONException thrown for an incompatible one is swallowed, so the
        // default is returned instead.
        String out = defaultValue;
        if (object.has(name)) {
            try {
                out = object.getString(name);
            } catch (JSONException e) {
                // ignored.
            }
        }
        return out;
    }

    public static int optInt(JSONObject object, String name) {
        // Falls back to defaultInt (-2000) rather than 0, so a real 0 in the JSON stays
        // distinguishable from a missing key.
        return optInt(object, name, defaultInt);
    }

    /**
     * JSONObject optInt
     *
     * @param object       JSONObject
     * @param name         String
     * @param defaultValue int
     * @return int
     */
    public static int optInt(JSONObject object, String name, int defaultValue) {
        // Same pattern as optString: a value that getInt cannot convert, such as a non-numeric
        // string, leaves defaultValue in place.
        int out = defaultValue;
        if (object.has(name)) {
            try {
                out = object.getInt(name);
            } catch (JSONException e) {
                // ignored.
            }
        }
        return out;
    }


    /**
     * JSONObject  optLong
     *
     * @param object       JSONObject
     * @param name         String
     * @param defaultValue long
     * @return long
     */
    public static long optLong(JSONObject object, String name, long defaultValue) {
        // Same pattern; a value that getLong cannot convert leaves defaultValue.
        long out = defaultValue;
        if (object.has(name)) {
            try {
                out = object.getLong(name);
            } catch (JSONException e) {
                // ignored.
            }
        }
        return out;
    }

    /**
     * JSONObject optDouble
     *
     * @param object       JSONObject
     * @param name         String
     * @param defaultValue double
     * @return double
     */
    public static double optDouble(JSONObject object, String name, double defaultValue) {
        // Same pattern; a value that getDouble cannot convert leaves defaultValue.
        double out = defaultValue;
        if (object.has(name)) {
            try {
                out = object.getDouble(name);
            } catch (JSONException e) {
                // ignored.
            }
        }
        return out;
    }

    /**
     * JSONObject optJSONObject
     *
     * @param object       JSONObject
     * @param name         String
     * @return JSONObject
     */
    public static JSONObject optJSONObject(JSONObject object, String name) {
        return optJSONObject(object, name, null);
    }


    /**
     * JSONObject optJSONObject
     *
     * @param object       JSONObject
     * @param name         String
     * @param defaultValue JSONObject
     * @return JSONObject
     */
    public static JSONObject optJSONObject(JSONObject object, String name, JSONObject defaultValue) {
        // A present key holding a non-object, e.g. an array or a string, throws inside
        // getJSONObject and yields defaultValue.
        JSONObject out = defaultValue;
        if (object.has(name)) {
            try {
                out = object.getJSONObject(name);
            } catch (JSONException e) {
                // ignored.
            }
        }
        return out;
    }

    /**
     * JSONObject optJSONArray
     *
     * @param object       JSONObject
     * @param name         String
     * @return JSONArray
     */
    public static JSONArray optJSONArray(JSONObject object, String name) {
        return optJSONArray(object, name, null);
    }

    /**
     * JSONObject optJSONArray
     *
     * @param object       JSONObject
     * @param name         String
     * @param defaultValue JSONArray
     * @return JSONArray
     */
    public static JSONArray optJSONArray(JSONObject object, String name, JSONArray defaultValue) {
        // A present key holding a non-array throws inside getJSONArray and yields defaultValue.
        JSONArray out = defaultValue;
        if (object.has(name)) {
            try {
                out = object.getJSONArray(name);
            } catch (JSONException e) {
                // ignored.
            }
        }
        return out;
    }


    /**
     * @param object       JSONObject
     * @param name         String
     * @param defaultValue boolean
     * @return boolean
     */
    public static boolean optBoolean(JSONObject object, String name, boolean defaultValue) {
        // A value that getBoolean cannot interpret as a boolean leaves defaultValue.
        boolean out = defaultValue;
        if (object.has(name)) {
            try {
                out = object.getBoolean(name);
            } catch (JSONException e) {
                // ignored.
            }
        }

        return out;

    }


    /**
     * Returns the string with a status code: 502 when the object is null or lacks the key; 500
     * when the value is JSON null, empty, or unreadable as a string; and 501 only for a non-empty
     * string. Unlike optString, a null object is accepted.
     */
    public static Pair<String, Integer> getStringWithStatus(JSONObject jsonObject, String key) {
        Pair<String, Integer> result = null;
        if (jsonObject == null || !jsonObject.has(key)) {
            result = Pair.create(null, 502);
        } else if (jsonObject.isNull(key)) {
            result = Pair.create(null, 500);
        } else {
            try {
                String str = jsonObject.getString(key);
                // An empty string is reported like a null value (500), so a 501 always carries a
                // non-empty string.
                if (TextUtils.isEmpty(str)) {
                    result = Pair.create(null, 500);
                } else {
                    result = Pair.create(str, 501);
                }
            } catch (JSONException e) {
                result = Pair.create(null, 500);
            }
        }
        return result;
    }

    /**
     * Uses the same codes as getStringWithStatus, but the first element is defaultInt whenever the
     * code is not 501. There is no emptiness test, so a value of 0 comes back as (0, 501).
     */
    public static Pair<Integer, Integer> getIntWithStatus(JSONObject jsonObject, String key) {
        Pair<Integer, Integer> result = null;
        if (jsonObject == null || !jsonObject.has(key)) {
            result = Pair.create(defaultInt, 502);
        } else if (jsonObject.isNull(key)) {
            result = Pair.create(defaultInt, 500);
        } else {
            try {
                int num = jsonObject.getInt(key);
                result = Pair.create(num, 501);
            } catch (JSONException e) {
                result = Pair.create(defaultInt, 500);
            }
        }
        return result;
    }

    /**
     * Uses the same codes; a present value that is not an object, e.g. an array, gives (null,
     * 500).
     */
    public static Pair<JSONObject, Integer> getJSONObjectWithStatus(JSONObject jsonObject, String key) {
        Pair<JSONObject, Integer> result = null;
        if (jsonObject == null || !jsonObject.has(key)) {
            result = Pair.create(null, 502);
        } else if (jsonObject.isNull(key)) {
            result = Pair.create(null, 500);
        } else {
            try {
                JSONObject jsObject = jsonObject.getJSONObject(key);
                result = Pair.create(jsObject, 501);
            } catch (JSONException e) {
                result = Pair.create(null, 500);
            }
        }
        return result;
    }


    /**
     * Resolves a drawable name to a resource id through ResourceUtilX; createStateDrawable treats
     * a result of 0 as not found. The "" + concatenation turns a null name into the text "null".
     */
    public static int getResourceId(Context context, String resName) {
        int resourceId = ResourceUtilX.findDrawableId(context, "" + resName);
        return resourceId == 0 ? 0 : resourceId;
    }

    /**
     * @param context   context
     * @param keyConfig keyConfig
     * @return Drawable
     */
    public static Drawable getKeyImage(Context context, KeyConfig keyConfig) {
        // Uses the key's foreground image pair; only the normal name is required for a non-null
        // result.
        return createStateDrawable(context, keyConfig.getImag(), keyConfig.getImag_touch());
    }

    /**
     * @param context   context
     * @param keyConfig KeyConfig
     * @return Drawable
     */
    public static Drawable getKeyBackgroundImage(Context context, KeyConfig keyConfig) {
        // Same as getKeyImage, but for the background image pair.
        return createStateDrawable(context, keyConfig.getBackgroundImag(), keyConfig.getBackgroundImag_touch());
    }


    /**
     * @param context context
     * @param normal normal
     * @param pressed pressed
     * @return drawable
     */
    public static Drawable createStateDrawable(Context context, String normal, String pressed) {
        // Names are lowercased before lookup because Android resource names are lowercase; e.g.
        // "Key_Del" is looked up as "key_del".
        if (normal != null) normal = normal.toLowerCase();
        if (pressed != null) pressed = pressed.toLowerCase();

        // Empty or null names skip the lookup and count as 0, i.e. missing.
        int normalResID = TextUtils.isEmpty(normal) ? 0 : getResourceId(context, normal);
        int pressResID = TextUtils.isEmpty(pressed) ? 0 : getResourceId(context, pressed);

        Drawable drawable = null;
        // If both ids are found, a selector from ShapeUtil.createPressSelector shows the pressed
        // image on touch. If only the normal id is found, the plain drawable is returned with no
        // press feedback. If the pressed id is found but the normal one is missing, nothing is
        // built and null is returned.
        if (pressResID != 0 && normalResID != 0) {
            Drawable normalDrawable = ContextCompatFix.getDrawable(context, normalResID);
            Drawable pressedDrawable = ContextCompatFix.getDrawable(context, pressResID);
            drawable = ShapeUtil.createPressSelector(normalDrawable, pressedDrawable);
        } else if (normalResID != 0) {
            drawable = ContextCompatFix.getDrawable(context, normalResID);
        }
        // Null is returned to the caller whatever the debug flag; the flag only controls whether a
        // warning is logged.
        if (drawable == null && IxdaToConfig.DEBUG)
            ILove.logWarn("ixdato_debug", "not found imgResouce " + normal + "," + pressed);

        return drawable;
    }

}
