/*
 * Turns raw per-key JSON rule sets into a DeviceConfig chosen for the running device's
 * manufacturer, model and OS release. putConfigContent stores the raw JSON,
 * setDeviceConfigNeedUpdate flags a cached result, and getDeviceConfig re-parses when nothing is
 * cached or the cache is flagged. parseDeviceConfig sorts the rule keys, walks them by their
 * leading digit and keeps the first that matches, falling back to a key starting with 0. The
 * chosen rule key itself, not its value, becomes DeviceConfig.content, with the default rule's
 * value stored alongside.
 */
package com.alipay.android.phone.falcon.ar.render.cloudconfig;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceConfigUtils {
    private static final String TAG = "falconDeviceConfigUtils";

    /**
     * Manufacturer and model are lower-cased once at class load, so configured model strings must
     * be lower case to match; the release string is compared as it is.
     */
    public final static String manufacturer = Build.MANUFACTURER.toLowerCase();          //厂商
    public final static String model = Build.MODEL.toLowerCase();                        //型号
    public final static String version = Build.VERSION.RELEASE;                          //系统版本
    /**
     * Parsed results per config key; entries are replaced on re-parse and not removed in this
     * class.
     */
    private static ConcurrentHashMap<String, DeviceConfig> mDeviceMap = new ConcurrentHashMap<String, DeviceConfig>();
    /**
     * Raw JSON per config key, filled through putConfigContent.
     */
    private static ConcurrentHashMap<String, String> mConfigMap = new ConcurrentHashMap<String, String>();

    public static DeviceConfig getDeviceConfig(String configKey) {
        DeviceConfig deviceConfig = null;
        if (TextUtils.isEmpty(configKey)) {
            return deviceConfig;
        }

        //内存Cache命中，直接返回
        deviceConfig = mDeviceMap.get(configKey);
        // A null result is not cached, so a key with no content or no matching rule is parsed
        // again on every call.
        if (deviceConfig == null || deviceConfig.needUpdate()) {
            // A key with no stored JSON yields an empty string, which parseDeviceConfig turns into
            // null.
            String configJson = getConfigValue(configKey, "");
            LogUtil.logInfo(TAG,"get config from remote, json:" + configJson);
            //获取配置并依据设备型号、版本选择
            deviceConfig = parseDeviceConfig(configKey, configJson);

            //缓存内存
            if (deviceConfig != null) {
                mDeviceMap.put(configKey, deviceConfig);
            }
        } else {
            LogUtil.logInfo(TAG, "getDeviceConfig from memory");
        }

        return deviceConfig;
    }

    private static String getConfigValue(String name, String defaultVal) {
        String val = defaultVal;
        try {
            if (name != null) {
                // containsKey comes first because get returns null for a missing key, which would
                // replace the default.
                if (mConfigMap.containsKey(name)) {
                    val = mConfigMap.get(name);
                }
            }
        } catch (Throwable e) {
            val = defaultVal;
        }

        return val;
    }

    public static void putConfigContent(String name, String val) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(val)) {
            try {
                if (mConfigMap != null) {
                    mConfigMap.put(name, val);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only flags a result that is already cached; with no cache entry the next getDeviceConfig
     * parses anyway.
     */
    public static void setDeviceConfigNeedUpdate(String key) {
        //同步更新缓存中的DeviceConfig的状态，以免直接读mem
        DeviceConfig dc = mDeviceMap.get(key);
        if (dc != null) {
            dc.setNeedUpdate();
        }
    }

    /**
     * 解析配置内容
     */
    private static DeviceConfig parseDeviceConfig(String configKey, String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }

        String validKey = "";//匹配到的规则key

        HashMap<String, String> decodeConfigMap = jsonToHashMap(jsonContent);
        if (decodeConfigMap == null || decodeConfigMap.isEmpty()) {
            return null;
        }

        List<Map.Entry<String, String>> keyList = new ArrayList<Map.Entry<String, String>>(decodeConfigMap.entrySet());
        // Sorting makes rules run in string order, so 0-prefixed keys come first and, e.g., 1|1 is
        // tried before 2|0 and 5|1.
        if (keyList.size() > 1) {
            //如果keylist长度1及以下，则不需要sort
            Collections.sort(keyList,
                    new Comparator<Map.Entry<String, String>>() {
                        public final int compare(Map.Entry<String, String> firstMapEntry, Map.Entry<String, String> secondMapEntry) {
                            return firstMapEntry.getKey().compareTo(secondMapEntry.getKey());
                        }
                    });
        }

        String defaultVal = ""; //默认规则内容
        String defaultKey = ""; //默认规则（以0开头的key）
        for (int index = 0; index < keyList.size(); index++) {
            Map.Entry<String, String> keyEntity = keyList.get(index);
            if (keyEntity == null) {
                continue;
            }

            String sKey = keyEntity.getKey();
            String sVal = keyEntity.getValue();
            if (sKey == null || sVal == null) {
                continue;
            }

            boolean bRet = false;
            // With several 0-prefixed keys the last in sorted order wins; the default is used only
            // when no other rule matched.
            if (sKey.startsWith("0")) {
                //默认规则保存缺省值
                defaultKey = sKey;
                defaultVal = sVal;
                continue;
            } else if (sKey.startsWith("1")) {
                //厂商|型号#版本#版本|厂商|型号#版本
                //huawei|mha-al00#6.0#7.0|xiaomi
                boolean bFuzzy;                                                     //模糊匹配
                // The rule value is a JSON object keyed by manufacturer, matched
                // case-insensitively; its entry lists models separated by | with optional #release
                // suffixes.
                String jsonModel = getValFromjson(sVal, manufacturer);              //匹配厂商
                if (!TextUtils.isEmpty(jsonModel)) {
                    String[] lstVal = jsonModel.split("\\|");                       //先精确匹配，再模糊匹配
                    bFuzzy = false;
                    bRet = parseLevelManuModelVer(lstVal, bFuzzy);
                    if (bRet) {
                        validKey = sKey;
                        break;
                    }

                    // A prefix match is remembered but the loop continues, so a later 1-prefixed
                    // key can still replace it with an exact or another prefix match.
                    bFuzzy = true;
                    bRet = parseLevelManuModelVer(lstVal, bFuzzy);
                    if (bRet) {
                        validKey = sKey;
                    }
                    // Reached whether or not either pass matched; a 1-prefixed key whose JSON
                    // lacks this manufacturer instead falls through, and the check below stops the
                    // scan on a remembered prefix match.
                    continue;
                }
            }

            //如果有了模糊匹配，jump out
            if (!TextUtils.isEmpty(validKey)) {
                break;
            }

            // 2 matches manufacturer plus release, 3 release alone, 4 any device, 5 manufacturer
            // alone; keys with other leading characters never match.
            if (sKey.startsWith("2")) {
                bRet = parseLevelManuVer(sVal);
            } else if (sKey.startsWith("3")) {
                //6.0#9.1.3|7.0.1
                bRet = parseLevelVer(sVal);
            } else if (sKey.startsWith("4")) {
                bRet = parseLevelUid();
            } else if (sKey.startsWith("5")) {
                //huawei|xiaomi
                bRet = parseLevelManu(sVal);
            }

            if (bRet) {
                //如果匹配到，设置为当前生效Key，跳出循环
                validKey = sKey;
                break;
            }
        }

        //validKey为空表示没有找到合适规则，如果有默认规则，则取默认规则
        if (TextUtils.isEmpty(validKey) && !TextUtils.isEmpty(defaultKey)) {
            // defaultVal is passed even when another rule matched, so the DeviceConfig carries the
            // default rule's value, or an empty string when there is none.
            validKey = defaultKey;
        }

        return generateDeviceConfig(validKey, defaultVal, configKey);
    }

    /**
     * 精确或模糊匹配
     *
     * @param bFuzzy true:模糊匹配
     */
    private static boolean compareMatch(String model, String configured, boolean bFuzzy) {
        // Example: model abc-x1 matches configured abc under fuzzy comparison but not under exact
        // comparison.
        return bFuzzy ? model.startsWith(configured) : model.equals(configured);
    }


    /**
     * 型号及系统版本匹配
     */
    private static boolean parseLevelManuModelVer(String[] lstModelVer, boolean bFuzzy) {
        for (String str : lstModelVer) {
            if (str.contains("#")) {//型号#系统版本#系统版本#……
                // sVer[0] is the model and the rest are releases, e.g. m1#6.0#7.0 matches model m1
                // running release 6.0 or 7.0.
                String[] sVer = str.split("#");
                if (compareMatch(model, sVer[0], bFuzzy)) {
                    for (String s : sVer) {
                        if (version.equals(s)) {
                            return true;
                        }
                    }
                }
            } else {//只有型号
                if (compareMatch(model, str, bFuzzy)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 厂商|系统版本
     *
     * @param contentJson level_2
     */
    public static boolean parseLevelManuVer(String contentJson) {
        boolean bRet = false;
        String jsonMode = getValFromjson(contentJson, manufacturer);
        // The substring check is a quick reject; the split then needs an exact token, so release
        // 7.0 is not accepted from a list holding only 7.0.1.
        if (TextUtils.isEmpty(jsonMode) || !jsonMode.contains(version)) {
            return bRet;
        }

        String[] lstVer = jsonMode.split("\\|");
        for (String str : lstVer) {
            if (version.equals(str)) {
                bRet = true;
                break;
            }
        }

        return bRet;
    }

    /**
     * 厂商
     *
     * @param contentJson level_5
     */
    public static boolean parseLevelManu(String contentJson) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(contentJson)) {
            // Names compare case-insensitively, e.g. the value a|b matches a device whose
            // manufacturer is A.
            String[] lstManu = contentJson.split("\\|");
            for (String str : lstManu) {
                if (manufacturer.equalsIgnoreCase(str)) {
                    bRet = true;
                    break;
                }
            }
        }

        return bRet;
    }

    /**
     * 系统版本
     *
     * @param contentJson level_3
     */
    public static boolean parseLevelVer(String contentJson) {
        boolean bRet = false;
        if (TextUtils.isEmpty(contentJson) || !contentJson.contains(version)) {
            return bRet;
        }

        // Tokens are split on | only, and each must equal the whole release string.
        String[] lstVer = contentJson.split("\\|");
        for (String str : lstVer) {
            if (version.equals(str)) {
                bRet = true;
                break;
            }
        }

        return bRet;
    }

    /**
     * uid
     */
    public static boolean parseLevelUid() {
        // Always true, so any 4-prefixed rule reached in the scan is selected.
        return true;
    }

    private static DeviceConfig generateDeviceConfig(String validConfig, String defaultValue, String configKey) {
        DeviceConfig config = null;
        if (!TextUtils.isEmpty(validConfig)) {
            config = new DeviceConfig(configKey);
            // content holds the rule key, e.g. 2|1, and level its first character, 2;
            // FalconARConfig reads the switch from the part after |.
            config.content = validConfig;
            if (validConfig.length() > 0) {
                config.level = String.valueOf(validConfig.charAt(0));
            }
            config.defaultVal = defaultValue;
            config.updateTime();
        }

        return config;
    }


    /**
     * 使用JSON解析出来
     */
    public static HashMap<String, String> jsonToHashMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        HashMap<String, String> data = null;

        try {
            // Casting to JSONObject makes a top-level array throw; the catch then returns null,
            // the same as for unparsable text.
            JSONObject jsonObject = (JSONObject) JSONObject.parse(json);
            if (jsonObject != null) {
                data = new HashMap<String, String>();
                Iterator iterator = jsonObject.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (key != null) {
                        Object value = jsonObject.get(key);
                        if (value != null) {
                            // Non-string values are kept as their toString text, so nested objects
                            // arrive as JSON text that getValFromjson can parse again.
                            data.put(key, value.toString());
                        }
                    }
                }
            }
        } catch (Throwable t) {
            LogUtil.logError(TAG, "jsonToHashMap", t);
        }
        return data;
    }

    /**
     * get value from json
     * 从Json内容中取出对应内容
     */
    public static String getValFromjson(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }

        // Returns null for empty input but an empty string when parsing fails or no key matches
        // case-insensitively; callers test both with TextUtils.isEmpty.
        String val = "";
        try {
            JSONObject jsonObject = (JSONObject) JSONObject.parse(json);
            if (jsonObject != null) {
                Iterator iterator = jsonObject.keySet().iterator();
                while (iterator.hasNext()) {
                    String keyItem = (String) iterator.next();
                    if (key.equalsIgnoreCase(keyItem)) {
                        val = jsonObject.getString(keyItem);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getValFromjson", e);
        }

        return val;
    }
}
