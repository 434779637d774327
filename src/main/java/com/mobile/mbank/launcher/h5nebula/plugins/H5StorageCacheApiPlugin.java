/*
 * Gives H5 pages a key-value store in two tiers, persistent storage and an in-memory cache in
 * AppCache, each with a set and a get action. The setters save the whole parameter object as JSON
 * text under its key, and the getters parse that text back and add status fields, so a read
 * returns what was written plus error and errorMessage. Two keys have side effects when written:
 * one rebuilds the user-defined home grid, the other saves the bare tag list and raises a static
 * changed flag. getRecommendationList reads that saved tag list back as strings.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.presenter.IndexHomePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描 述：H5获取存储的数据插件</p>
 */
public class H5StorageCacheApiPlugin extends H5SimplePlugin {

    /**
     * Set to true only when a recommendationTagList write differs from the tags saved before it;
     * nothing in this class resets it to false.
     */
    public static boolean sIsRecommendationTagListChanged = false;
    /**
     * Storage key for the raw text of the last recommendationTagList data value.
     */
    public static String KEY_RECOMMENDATION_TAG_LIST_LAST = "recommendationTagListLast";
    private H5BridgeContext context;
    private List<String> eventList = new ArrayList<>();

    public H5StorageCacheApiPlugin() {
        eventList.add("setStorageCache");
        eventList.add("getStorageCache");
        eventList.add("getMemoryCache");
        eventList.add("setMemoryCache");
    }

    /**
     * Declares the same four actions as eventList, with page scope.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5StorageCacheApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("setStorageCache");
        config.setEvents("getStorageCache");
        config.setEvents("getMemoryCache");
        config.setEvents("setMemoryCache");
        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        // The getters below check their parameters against this field, so it must be assigned
        // before the dispatch.
        context = bridgeContext;
        switch (event.getAction()) {
            case "setStorageCache":
                setStorageCache(event, bridgeContext);
                break;
            case "getStorageCache":
                getStorageCache(event, bridgeContext);
                break;
            case "setMemoryCache":
                setMemoryCache(event, bridgeContext);
                break;
            case "getMemoryCache":
                getMemoryCache(event, bridgeContext);
                break;
            default:
                break;
        }
        return true;
    }

    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    /**
     * Parses the saved tag text as a JSON array and returns its non-null elements in order, e.g.
     * ["a",null,"b"] gives [a, b]. It returns null when nothing is saved, when the array is empty,
     * when the text fails to parse, or when an element is not a String, because the cast throws
     * and the catch resets the result.
     */
    public static List<String> getRecommendationList() {
        String recommendationTagListData = AppCache.getInstance().getStorageData(KEY_RECOMMENDATION_TAG_LIST_LAST);
        List<String> recommendationTagList = null;
        if (!TextUtils.isEmpty(recommendationTagListData)) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(recommendationTagListData);
                if (jsonArray != null && jsonArray.size() > 0) {
                    recommendationTagList = new ArrayList<>();
                    for (Object item : jsonArray.toArray()) {
                        if (item != null) {
                            String recommendationTag = (String) item;
                            recommendationTagList.add(recommendationTag);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                recommendationTagList = null;
            }
        }
        return recommendationTagList;
    }

    private void setStorageCache(H5Event event, H5BridgeContext bridgeContext) {
        // The checker requires a string key and replies to the page itself when it fails; the
        // emptiness test below answers an empty key with code 1000.
        if (!JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("key", true)
                .build())) {
            // 校验数据
            return;
        }
        if (!TextUtils.isEmpty(event.getParam().getString("key"))) {
            // An absent or null data value clears the key by storing null.
            if (event.getParam().get("data") == null) {
                AppCache.getInstance().putStorageData(event.getParam().getString("key"), null);
            } else {
                // The entire parameter object is stored, not just data: {"key":"k","data":[1]} is
                // saved as that text, and getStorageCache later returns it with error and
                // errorMessage added.
                String dataStr = event.getParam().toJSONString();
                AppCache.getInstance().putStorageData(event.getParam().getString("key"), dataStr);
                // Saving under setCustomGridList also rebuilds the user-defined home grid, using
                // the page's activity as context.
                if ("setCustomGridList".equals(event.getParam().getString("key"))) {
                    // 更新用户定义宫格
                    updateUserDefinedGrid(event.getActivity());
                }
                if ("recommendationTagList".equals(event.getParam().getString("key"))) {
                    Object recommendationTagListData = event.getParam().get("data");
                    if (recommendationTagListData != null) {
                        String recommendationTagListCache = AppCache.getInstance().getStorageData(KEY_RECOMMENDATION_TAG_LIST_LAST);
                        // Compares against the text saved last time before overwriting it. The
                        // flag rises only on a change, and the first write into an empty slot
                        // counts as one, since null never equals the new text.
                        if (!TextUtils.equals(recommendationTagListCache, recommendationTagListData.toString())) {
                            sIsRecommendationTagListChanged = true;
                        }
                        // Only the data value is saved here, unlike the whole-parameter text
                        // above, so getRecommendationList reads a bare array.
                        AppCache.getInstance().putStorageData(KEY_RECOMMENDATION_TAG_LIST_LAST, recommendationTagListData.toString());
                    }
                }
            }
            // Success is reported whether the key was stored or cleared.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "存储成功");
            bridgeContext.sendBridgeResult(jsonObject);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "1000");
            jsonObject.put("errorMessage", "缺少入参或入参错误");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }
    
    /**
     * A new presenter is created on each call.
     */
    private void updateUserDefinedGrid(Context context) {
        new IndexHomePresenter().updateUserDefinedGrid(context);
    }

    private void getStorageCache(H5Event event, H5BridgeContext bridgeContext) {
        // Checked against the context field, which handleEvent has just set to this same bridge.
        if (!JsApiChecker.checkParamsValid(event.getParam(), context, JsApiChecker.create()
                .withString("key", true)
                .build())) {
            return;
        }
        if (!TextUtils.isEmpty(event.getParam().getString("key"))) {
            try {
                String dataStr = AppCache.getInstance().getStorageData(event.getParam().getString("key"));
                // If nothing was saved, or the text is not a JSON object, the failure ends in the
                // catch and is reported as 3000 with the exception text.
                JSONObject jsonObject = JSONObject.parseObject(dataStr);
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            } catch (Exception e) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "3000");
                jsonObject.put("errorMessage", "数据为空或数据解析异常：" + e.toString());
                bridgeContext.sendBridgeResult(jsonObject);
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "1000");
            jsonObject.put("errorMessage", "缺少入参或入参错误");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }

    /**
     * Same rules as setStorageCache, but the value goes to AppCache's memory cache and no key has
     * side effects.
     */
    private void setMemoryCache(H5Event event, H5BridgeContext bridgeContext) {
        if (!JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("key", true)
                .build())) {
            // 校验数据
            return;
        }
        if (!TextUtils.isEmpty(event.getParam().getString("key"))) {
            if (event.getParam().get("data") == null) {
                AppCache.getInstance().setH5MemoryCache(event.getParam().getString("key"), null);
            } else {
                // As in storage, the whole parameter object is kept as text, key and data
                // included.
                AppCache.getInstance().setH5MemoryCache(event.getParam().getString("key"), event.getParam().toJSONString());
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "存储成功");
            bridgeContext.sendBridgeResult(jsonObject);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "1000");
            jsonObject.put("errorMessage", "缺少入参或入参错误");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }

    private void getMemoryCache(H5Event event, H5BridgeContext bridgeContext) {
        if (!JsApiChecker.checkParamsValid(event.getParam(), context, JsApiChecker.create()
                .withString("key", true)
                .build())) {
            return;
        }
        if (!TextUtils.isEmpty(event.getParam().getString("key"))) {
            try {
                String dataStr = AppCache.getInstance().getH5MemoryCache(event.getParam().getString("key"));
                // A missing entry becomes "{}", so the page gets a success reply with only the
                // status fields instead of the 3000 error the storage getter gives.
                if(TextUtils.isEmpty(dataStr)){
                    dataStr = "{}";
                }
                JSONObject jsonObject = JSONObject.parseObject(dataStr);
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            } catch (Exception e) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "3000");
                jsonObject.put("errorMessage", "数据为空或数据解析异常：" + e.toString());
                bridgeContext.sendBridgeResult(jsonObject);
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "1000");
            jsonObject.put("errorMessage", "缺少入参或入参错误");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }

}
