/*
 * Builds the AR platform's runtime parameters from remote configuration strings. Each lookup goes
 * through the ConfigService reached via the launcher's micro-application context. getSwitchJson
 * parses a value with fastjson and turns missing, empty, unparsable or failed lookups into null,
 * while getSwitchString returns the raw text. getARPlatformSwtich writes numeric limits, the
 * parsed engine configs and device-compatibility flags into the caller's FalconBrainParam and
 * returns that same object. Its engine map becomes the suffix-to-method table that AlgoUtil uses
 * to group model files.
 */
package com.alipay.android.phone.falcon.ar.switchAlipay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.arplatform.FalconBrainParam;
import com.alipay.android.phone.falcon.arplatform.FalconCompatableHelper;
import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class SwitchManager {
    private final static String TAG = "FalconSwitchManager";

    private static final String FALCON_AR_ENGINE_MAP_CONFIG = "FALCON_AR_ENGINE_MAP_CONFIG";
    private static final String FALCON_AR_PLATFORM_ENGINE_CONFIG = "FALCON_AR_PLATFORM_ENGINE_CONFIG"; //算法开关

    public static final String FALCON_AR_PLATFORM_CONFIG = "FALCON_AR_PLATFORM_CONFIG";
    public final static String DISABLE = "DISABLE";

    public static JSONObject getSwitch(String configkey) {
        return getSwitchJson(configkey);
    }

    /**
     * Returns the config text without parsing it; any failure in finding the service or reading
     * the key is swallowed and gives null.
     */
    public static String getSwitchString(String configkey) {
        String switchStr = null;
        try {
            ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            switchStr = configService.getConfig(configkey);
        } catch (Throwable e) {

        }
        return switchStr;
    }

    private static JSONObject getSwitchJson(String configkey) {
        try {
            ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            String switchStr = configService.getConfig(configkey);
            LogUtil.logInfo(TAG, "configkey:" + configkey + ",value:" + switchStr);
            // Empty or missing values skip parsing, so callers see null rather than an empty
            // object; a malformed value throws inside parseObject and also ends as null.
            if (!TextUtils.isEmpty(switchStr)) {
                return JSONObject.parseObject(switchStr);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Changes brainParam in place and returns it. Numeric keys are applied only when present, so
     * absent keys leave the caller's existing values untouched.
     */
    public FalconBrainParam getARPlatformSwtich(FalconBrainParam brainParam) {
        FalconBrainParam falconBrainParam = brainParam;
        // One try covers all numeric keys: if reading one throws, the keys after it are skipped,
        // but values already written stay.
        try {
            //获取平台参数开关
            JSONObject sdkParamJsonObj = getSwitch(FALCON_AR_PLATFORM_CONFIG);
            if (null == sdkParamJsonObj) {
                LogUtil.logError(TAG, "FALCON_AR_PLATFORM_CONFIG null");
            } else {
                // Out-of-range values fall back to 2: 8 stays 8, while 0 or 128 become 2. The
                // default is written only when the key exists.
                int cpuCores = 2;//默认2核
                if (sdkParamJsonObj.containsKey("cpuCoreNum")) {
                    cpuCores = sdkParamJsonObj.getIntValue("cpuCoreNum");
                    if (cpuCores > 100 || cpuCores <= 0) {
                        cpuCores = 2;
                    }
                    falconBrainParam.cpuCoreNum = cpuCores;
                }
                if (sdkParamJsonObj.containsKey("memory")) {
                    falconBrainParam.memory = sdkParamJsonObj.getFloatValue("memory");
                    // Only negatives are replaced; a configured 0 is kept, and the same holds for
                    // the next two memory keys.
                    if (falconBrainParam.memory < 0) {
                        falconBrainParam.memory = 1;//默认1G
                    }
                }

                if (sdkParamJsonObj.containsKey("xnnMemory")) {
                    falconBrainParam.xnnMemory = sdkParamJsonObj.getFloatValue("xnnMemory");
                    if (falconBrainParam.xnnMemory < 0) {
                        falconBrainParam.xnnMemory = 0.1f;//默认0.1G
                    }
                }

                if (sdkParamJsonObj.containsKey("surfFreakMemory")) {
                    falconBrainParam.surfFreakMemory = sdkParamJsonObj.getFloatValue("surfFreakMemory");
                    if (falconBrainParam.surfFreakMemory < 0) {
                        falconBrainParam.surfFreakMemory = 1f;//默认1G
                    }
                }

                if (sdkParamJsonObj.containsKey("reccapacity")) {
                    falconBrainParam.reccapacity = sdkParamJsonObj.getIntValue("reccapacity");
                    // Unlike the memory keys, zero is replaced here as well, so 0 and -5 both give
                    // 300.
                    if (falconBrainParam.reccapacity <= 0) {
                        falconBrainParam.reccapacity = 300;//默认300
                    }
                }
            }
            LogUtil.logError(TAG, "get FALCON_AR_PLATFORM_CONFIG success cpuCores,memory,recapacity:" + falconBrainParam.cpuCoreNum + "," + falconBrainParam.memory + "," + falconBrainParam.reccapacity);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "get FALCON_AR_PLATFORM_CONFIG fail:", e);
        }

        // These two are fetched even when the platform config above was missing or failed to read.
        falconBrainParam.paramJsonObj = getSwitch(FALCON_AR_PLATFORM_ENGINE_CONFIG);
        falconBrainParam.engineJsonObj = getSwitch(FALCON_AR_ENGINE_MAP_CONFIG);

        //设备兼容性处理
        falconBrainParam.isSupportFace = FalconCompatableHelper.isSupportNeon("FALCON_AR_PLATFORM_COMPATIBLE_FACE");

        // The face and NEON flags are each 1 only when the device passes the NEON check and the
        // named config entry is switched on; otherwise they are 0.
        falconBrainParam.neon_switch = FalconCompatableHelper.isSupportNeon("FALCON_AR_PLATFORM_COMPATIBLE_NEON");//默认非手动开关，走设备兼容性

        // An absent SURFFREAK entry enables the feature (1) without any device check; when the
        // entry exists, the same NEON-plus-config test decides.
        if (TextUtils.isEmpty(getSwitchString("FALCON_AR_PLATFORM_COMPATIBLE_SURFFREAK"))) {
            falconBrainParam.isSupportSurfFreak = 1;
            LogUtil.logError(TAG, "FALCON_AR_PLATFORM_COMPATIBLE_SURFFREAK not exist,default set isSupportSurfFreak = 1");
        } else {
            LogUtil.logError(TAG, "FALCON_AR_PLATFORM_COMPATIBLE_SURFFREAK  exist,use switch");
            falconBrainParam.isSupportSurfFreak = FalconCompatableHelper.isSupportNeon("FALCON_AR_PLATFORM_COMPATIBLE_SURFFREAK");//默认非手动开关，走设备兼容性
        }

        // isSupportFu is not set in this method, so this copies whatever value the caller's object
        // already held.
        falconBrainParam.isSupportXGestureNet = falconBrainParam.isSupportFu;

        LogUtil.logInfo(TAG, "supportFace:" + falconBrainParam.isSupportFace);
        LogUtil.logInfo(TAG, "supportGesture:" + falconBrainParam.isSupportGesture);
        LogUtil.logInfo(TAG, "supportFu:" + falconBrainParam.isSupportFu);
        LogUtil.logInfo(TAG, "supportXGestureNet:" + falconBrainParam.isSupportXGestureNet);

        LogUtil.logInfo(TAG, "isSupportSurfFreak:" + falconBrainParam.isSupportSurfFreak);

        try {
            // A null or empty engine map is replaced by a single entry that maps key 7 to server,
            // so model files ending in _7.dat still resolve to a method in AlgoUtil.getMethodName.
            if (falconBrainParam.engineJsonObj == null || falconBrainParam.engineJsonObj.size() == 0) {
                falconBrainParam.engineJsonObj = JSONObject.parseObject("{\"7\":\"server\"}");//兜底,只配置server引擎
                LogUtil.logError(TAG, "enginemap swtich null,set only server Engine");
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }

        return falconBrainParam;
    }
}
