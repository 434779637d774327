/*
 * Keeps the algorithm engines of one session in a map keyed by method name, plus a list of the
 * same names in registration order so callers can reach engines by position. createContainer takes
 * method names from the values of a JSON object and builds each one through the static
 * createProcessor factory, registering only the engines it recognises. addEngine registers an
 * engine the caller has already built. The index getters turn a position into a name through the
 * list, then look the name up in the map. clear drops both collections, and the next
 * createContainer or addEngine call recreates them.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 算法引擎管理
 *
 */
public class FalconEngineContainer {

    private final static String TAG = "FalconEngineContainer";
    /**
     * Mirrors the size of methodList: createContainer sets it from the list size, addEngine
     * increments it and clear resets it to 0.
     */
    public int engineNum = 0;

    private Map<String, FalconBaseEngine> algoMap = new HashMap<String, FalconBaseEngine>();
    /**
     * A repeated name overwrites its map entry but is appended to the list again, so two indices
     * can then resolve to the same engine.
     */
    private List<String> methodList = new ArrayList<String>();

    public void createContainer(JSONObject algoNameMap) {
        // clear sets both collections to null, so they are rebuilt here before use.
        if (algoMap == null) {
            algoMap = new HashMap<String, FalconBaseEngine>();
        }
        if (methodList == null) {
            methodList = new ArrayList<String>();
        }
        try {
            if (algoNameMap != null) {
                for (Map.Entry<String, Object> entry : algoNameMap.entrySet()) {
                    if (entry != null) {
                        // Only the values of the JSON object are used; its keys are ignored. A
                        // value that is not a String throws ClassCastException, which the catch
                        // below logs, ending the loop early.
                        String curMethod = (String) entry.getValue();
                        if (!TextUtils.isEmpty(curMethod)) {
                            FalconBaseEngine processor = createProcessor(curMethod);
                            if (processor != null) {
                                algoMap.put(curMethod, processor);
                                methodList.add(curMethod);
                            }
                        }
                    }
                }
            }
            // The list is not reset on entry, so the count also includes names registered by
            // earlier createContainer or addEngine calls.
            engineNum = methodList.size();
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
    }

    public void addEngine(String method, FalconBaseEngine processor){
        if (algoMap == null) {
            algoMap = new HashMap<String, FalconBaseEngine>();
        }
        if (methodList == null) {
            methodList = new ArrayList<String>();
        }
        algoMap.put(method, processor);
        methodList.add(method);
        engineNum++;
    }

    public FalconBaseEngine getEngine(int index) {
        FalconBaseEngine processor = null;
        // An index outside the list throws IndexOutOfBoundsException from methodList.get; the null
        // check only covers a null name stored through addEngine.
        if (algoMap != null && methodList != null && methodList.get(index) != null) {
            processor = algoMap.get(methodList.get(index));
        }
        return processor;
    }

    public FalconBaseEngine getEngine(String method) {
        FalconBaseEngine processor = null;
        if (algoMap != null) {
            processor = algoMap.get(method);
        }
        return processor;
    }

    public String getEngineName(int index) {
        String name = null;
        if (algoMap != null && methodList != null) {
            name = methodList.get(index);
        }
        return name;
    }

    public void clear() {
        algoMap = null;
        methodList = null;
        engineNum = 0;
    }

    /**
     * Maps a method name to an engine class; "server", "SurfFreakDT" and "ARCode" all share
     * FalconCommonEngine. It returns null for empty or unrecognised names, and createContainer
     * skips those.
     */
    public static FalconBaseEngine createProcessor(String methodName) {
        FalconBaseEngine processor = null;
        if (TextUtils.isEmpty(methodName)) {
            LogUtil.logInfo(TAG, "methodName is null");
        } else {
            if (FalconFaceEngine.FaceName_Normal.equals(methodName)) {
                processor = new FalconFaceEngine(methodName);
            } else if ("server".equals(methodName)) {
                processor = new FalconCommonEngine(methodName);
            } else if ("SurfFreakDT".equals(methodName)) {
                processor = new FalconCommonEngine(methodName);
            } else if ("ARCode".equals(methodName)) {
                processor = new FalconCommonEngine(methodName);
            } else if (FalconTrack2DEngine.Track2D.equals(methodName)) {
                processor = new FalconTrack2DEngine(methodName);
            } else {
                LogUtil.logInfo(TAG, "unknown methodName: " + methodName);
            }
        }

        return processor;
    }
}
