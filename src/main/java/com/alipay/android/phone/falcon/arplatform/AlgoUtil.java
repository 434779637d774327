/*
 * Maps AR model files on disk to the engine methods that load them and keeps those maps up to
 * date. createModelPathArray accepts one file or a directory tree. getMethodName names each file
 * by matching its name against the engine map's keys as an underscore-key-.dat suffix, and files
 * with no match are dropped. getFileName walks directories recursively and caps each method's list
 * at recapacity. modifyModelMap applies deletions and then additions to an existing map. The other
 * helpers validate frames, compare device memory to a configured need, and pull names or numbers
 * out of strings.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.ar.brain.FrameInfo;
import com.alipay.android.phone.falcon.util.DeviceHWInfo;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlgoUtil {
    private static String TAG = "AlgoUtil";
    /**
     * Never returns null: an empty, missing or unreadable path, or any thrown error, yields an
     * empty map. Keys are method names and values are absolute file paths.
     */
    public static Map<String, List<String>> createModelPathArray(String modelPath, int recapacity, JSONObject engineJsonObj) {
        Map<String, List<String>> modelParams = new HashMap<String, List<String>>();
        try {
            if (TextUtils.isEmpty(modelPath)) {
                return modelParams;
            }

            File modelFile = new File(modelPath);

            if (!modelFile.exists()) {
                return modelParams;
            }

            if (!TextUtils.isEmpty(modelPath)) {
                // A single file bypasses the recapacity limit, because the cap is applied only in
                // getFileName.
                if (modelFile.isFile()) {
                    String fulFilePath = modelFile.getAbsolutePath();
                    String methodName = getMethodName(fulFilePath, engineJsonObj);
                    if (!TextUtils.isEmpty(methodName)) {
                        if (null == modelParams.get(methodName)) {
                            List<String> modelParamList = new LinkedList<>();
                            modelParams.put(methodName, modelParamList);
                        }
                        modelParams.get(methodName).add(fulFilePath); //缓存完整路径

                    }
                } else if (modelFile.isDirectory()) {
                    if (modelFile.listFiles().length > 0) {
                        File[] modelFileList = modelFile.listFiles();
                        modelParams = getFileName(modelParams, modelFileList, recapacity, engineJsonObj);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
        return modelParams;
    }

    /**
     * Fills and returns the same map. listFiles can give null for an unreadable subdirectory,
     * which the null check turns into no change.
     */
    private static Map<String, List<String>> getFileName(Map<String, List<String>> modelParams, File[] modelFileList, int recapacity, JSONObject engineJsonObj) {

        if (modelFileList == null) {
            return modelParams;
        }
        for (File newModelFile : modelFileList) {
            if (newModelFile == null) {
                continue;
            }
            // Subdirectories are searched depth first, with the same map and cap.
            if (newModelFile.isDirectory()) {
                modelParams = getFileName(modelParams, newModelFile.listFiles(), recapacity, engineJsonObj);
            } else {
                String fulFilePath = newModelFile.getAbsolutePath();
                String methodName = getMethodName(fulFilePath, engineJsonObj);
                if (!TextUtils.isEmpty(methodName)) {
                    if (null == modelParams.get(methodName)) {
                        List<String> modelParamList = new LinkedList<>();
                        modelParams.put(methodName, modelParamList);
                    }
                    // Reaching the cap ends the scan of the current directory, including files for
                    // other methods. With recapacity 2, a third file for one method stops this
                    // level, while a parent directory's loop goes on with its next entry.
                    if (modelParams.get(methodName).size() >= recapacity) {
                        LogUtil.logInfo(TAG, "超出recapacity:" + recapacity);
                        return modelParams;
                    }
                    modelParams.get(methodName).add(fulFilePath); //缓存完整路径
                }
            }
        }
        return modelParams;
    }

    /**
     * Returns the String value of the first engine entry, in the map's iteration order, whose key
     * forms a matching suffix. With {"7":"server"}, /data/m/cup_7.dat gives server, but cup_17.dat
     * does not match because the underscore must come right before the 7. Returns null when
     * nothing matches.
     */
    private static String getMethodName(String fullFileName, JSONObject engineJsonObj) {
        try {
            if (!TextUtils.isEmpty(fullFileName) && null != engineJsonObj && engineJsonObj.size() > 0) {
                for (Map.Entry<String, Object> engineEntry : engineJsonObj.entrySet()) {
                    if (null == engineEntry) {
                        continue;
                    }
                    String modelDatName = "_" + engineEntry.getKey() + ".dat";
                    Object o = engineEntry.getValue();
                    if (fullFileName.endsWith(modelDatName) && o instanceof String) {
                        String methodName = (String) o;
                        LogUtil.logInfo(TAG, "getMethodName:" + methodName + "," + fullFileName);
                        return methodName;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
        return null;
    }

    /**
     * False for a null frame, null data or a non-positive size; otherwise FrameInfo.isValidData
     * decides.
     */
    public static boolean isValidFrameInfo(FrameInfo frameInfo) {
        if (frameInfo == null || frameInfo.data == null || frameInfo.width <= 0 || frameInfo.height <= 0) {
            return false;
        }

        if (!FrameInfo.isValidData(frameInfo.data, frameInfo.width, frameInfo.height)) {
            return false;
        }

        return true;
    }

    /**
     * cpunum is only logged. The device total is divided by 1,048,576 and compared with mem times
     * 1000: a total of 4,294,967,296 becomes 4096, which passes for mem 3.0 (needs 3000). If no
     * positive total is reported, 1000 is assumed, so mem 1.0 passes and 1.5 fails.
     */
    public static boolean getPerformance(Context context, int cpunum, float mem) {

        long totalMem = DeviceHWInfo.getTotalMemory(context);

        if (totalMem <= 0) {
            totalMem = 1000;
        } else {
            totalMem /= 1024 * 1024;
        }

        int configMem = (int) (1000.0F * mem);

        LogUtil.logInfo(TAG, "device mem,cpu:" + totalMem + ",config mem,cpu:" + configMem + "," + cpunum);

        return totalMem >= configMem;
    }

    /**
     * 根据增删列表生成新的modelPaths
     * @param oldModelPathsMap 当前的modelpath(path应为文件的完整路径)
     * @param addModelPathList add的modelpath(path应为文件的完整路径)
     * @param delModelPathList delete的modelpath(path应为文件的完整路径)
     * @param engineJsonObj 算法map
     * @return 新的modelPaths
     */
    public static Map<String, List<String>> modifyModelMap(Map<String, List<String>> oldModelPathsMap, List<String> addModelPathList, List<String> delModelPathList, JSONObject engineJsonObj) {
        // Changes and returns the given map, or a new HashMap when it is null.
        if (oldModelPathsMap == null) {
            oldModelPathsMap = new HashMap<>();
        }
        try {
            // Deletions run before additions, so a path in both lists ends up present. Each
            // matching path is removed from every method's list, and a method whose list becomes
            // empty is dropped. An exception ends the remaining deletions, but additions still
            // run.
            if (delModelPathList != null && delModelPathList.size() > 0) {
                for (String delfile : delModelPathList) {
                    Iterator<Map.Entry<String, List<String>>> it = oldModelPathsMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, List<String>> item = it.next();
                        if (null == item || null == item.getValue()) {
                            continue;
                        }
                        Iterator<String> subitem = item.getValue().iterator();
                        while (subitem.hasNext()) {
                            String tmpstr = subitem.next();
                            if (delfile.equals(tmpstr)) {
                                subitem.remove();
                            }
                        }
                        if (item.getValue().size() <= 0) {
                            it.remove();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }

        try {
            if (addModelPathList != null && addModelPathList.size() > 0) {
                for (String addfile : addModelPathList) {
                    // Paths that match no engine key are skipped. An existing list gains a path
                    // only if it lacks it, so repeated additions do not duplicate; new methods get
                    // an ArrayList.
                    String methodname = getMethodName(addfile, engineJsonObj);
                    if (TextUtils.isEmpty(methodname)) {
                        LogUtil.logError(TAG, "so such method dat");
                        continue;
                    }

                    if (oldModelPathsMap.containsKey(methodname)) {
                        List<String> tmpdatPath = oldModelPathsMap.get(methodname);
                        if (!tmpdatPath.contains(addfile)) {
                            tmpdatPath.add(addfile);
                        }
                    } else {
                        if (null == oldModelPathsMap.get(methodname)) {
                            List<String> modelParamList = new ArrayList<>();
                            modelParamList.add(addfile);
                            oldModelPathsMap.put(methodname, modelParamList);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
        return oldModelPathsMap;
    }

    /**
     * Takes the part after the last slash and returns its second underscore-separated piece:
     * /a/b/obj_car_7.dat gives car. With no slash, the whole string is used. Fewer than two
     * pieces, or an empty or null input, returns the input unchanged.
     */
    public static String parseObjectName(String modelpathstr) {
        String objectName = modelpathstr;
        try {
            if (!TextUtils.isEmpty(modelpathstr)) {
                int beginind = modelpathstr.lastIndexOf("/") + 1;
                String datpath = modelpathstr.substring(beginind);

                if (!TextUtils.isEmpty(datpath)) {
                    String[] items = datpath.split("_");

                    if (null != items && items.length >= 2) {
                        objectName = items[1];
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
        return objectName;
    }

    /**
     * Any text Integer.parseInt rejects, including null, gives 0, which cannot be told apart from
     * a parsed "0".
     */
    public static int String2Int(String recemode) {
        try {
            return Integer.parseInt(recemode);
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
        return 0;
    }

}
