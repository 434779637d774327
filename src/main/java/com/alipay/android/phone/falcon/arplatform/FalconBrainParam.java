/*
 * A passive holder of public, mutable fields with defaults: nothing here reads or checks them, so
 * each default stands until a caller overwrites it.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Engine settings and device capabilities, filled from the FALCON_AR_* switches.
 */
public class FalconBrainParam {
    public int needReverse = 0;
    public int cpuCoreNum = 2;
    public float memory = 1f;
    public float xnnMemory = 0.1f;
    public float surfFreakMemory = 1f;
    public int reccapacity = 300;
    public JSONObject engineJsonObj;
    public JSONObject paramJsonObj;
    public Map<String, List<String>> modelMap;
    public int neon_switch = 0;
    public int isSupportGesture = 0;
    public int isSupportFace = 0;
    /**
     * The support flags are ints with 0 meaning off; isSupportSurfFreak alone starts at 1, so it
     * is on unless a switch turns it off.
     */
    public int isSupportSurfFreak = 1;
    public int isSupportFu = 0;
    public int isSupportXGestureNet = 0;
    public boolean isXnnHardWareSupport = false;
    public boolean fuSwitchOn = false;
    public boolean fuEngineInitSucc = false;
}
