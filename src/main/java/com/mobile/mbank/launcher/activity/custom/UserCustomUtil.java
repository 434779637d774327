/*
 * Builds and converts the data behind a module customisation screen. jsonToUserCustomMap reads the
 * bundled asset UserCustom.json into UserCustom entries keyed by title, resolving each icon tag
 * through sResMap. Template groups are saved to AppCache as one flat JSON list under a
 * caller-given key, and jsonToTemplateMap reads them back regrouped by label in first-seen order;
 * listToLinkedHashMap does the same grouping for a list already in memory. getMapKeyList and
 * generateUserCustomList then turn a grouped map into a display list with an added section and a
 * not-added section, chosen by each group's first item.
 */
package com.mobile.mbank.launcher.activity.custom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.presenter.IndexCommonPresenter;
import com.mobile.mbank.launcher.reservation.model.UserCustom;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserCustomUtil {

    public static final String KEY_DEFAULT = "city_default";

    static List<String> sCityList = Arrays.asList(new String[]{"济南市", "北京市", "济南", "北京"});

    /**
     * Maps the tag text exactly as written in the JSON (for example "R.drawable.ic_custom_3") to
     * its drawable id; a tag missing from this map gives a null iconUri.
     */
    static Map<String, Integer> sResMap = new HashMap<>();
    static {
        sResMap.put("R.drawable.ic_custom_1", R.drawable.ic_custom_1);
        sResMap.put("R.drawable.ic_custom_2", R.drawable.ic_custom_2);
        sResMap.put("R.drawable.ic_custom_3", R.drawable.ic_custom_3);
        sResMap.put("R.drawable.ic_custom_4", R.drawable.ic_custom_4);
        sResMap.put("R.drawable.ic_custom_5", R.drawable.ic_custom_5);
        sResMap.put("R.drawable.ic_custom_6", R.drawable.ic_custom_6);
        sResMap.put("R.drawable.ic_custom_7", R.drawable.ic_custom_7);
        sResMap.put("R.drawable.ic_custom_8", R.drawable.ic_custom_8);
        sResMap.put("R.drawable.ic_custom_9", R.drawable.ic_custom_9);
        sResMap.put("R.drawable.ic_custom_10", R.drawable.ic_custom_10);
        sResMap.put("R.drawable.ic_custom_11", R.drawable.ic_custom_11);
        sResMap.put("R.drawable.ic_custom_12", R.drawable.ic_custom_12);
        sResMap.put("R.drawable.ic_custom_13", R.drawable.ic_custom_13);
        sResMap.put("R.drawable.ic_custom_14", R.drawable.ic_custom_14);
        sResMap.put("R.drawable.ic_custom_15", R.drawable.ic_custom_15);
    }

    /**
     * Returns the static sPageId held by IndexCommonPresenter, so its value depends on whatever
     * that field holds at call time.
     */
    public static String getTemplateJsonKey() {
        return IndexCommonPresenter.sPageId;
    }

    /**
     * Entries keep asset order; a duplicate title replaces the earlier value but keeps the earlier
     * position, because LinkedHashMap keeps the original insertion slot on a repeated key.
     */
    public static LinkedHashMap<String, UserCustom> jsonToUserCustomMap(){
        String json = FileUtil.getStringFromAssets("UserCustom.json", LauncherApplicationAgent.getInstance().getApplicationContext());
        List<UserCustom> list =  JSONArray.parseArray(json, UserCustom.class);
        LinkedHashMap<String, UserCustom> userCustomMap = new LinkedHashMap<>();
        for (UserCustom userCustom : list) {
            // An empty iconTag leaves iconUri as parsed instead of overwriting it with a null
            // lookup.
            if(!TextUtils.isEmpty(userCustom.iconTag)) {
                userCustom.iconUri = sResMap.get(userCustom.iconTag);
            }
            userCustomMap.put(userCustom.title, userCustom);
        }
        return userCustomMap;
    }

    /**
     * Group keys are not stored: values are concatenated in map order and each item keeps its own
     * label, which is what jsonToTemplateMap regroups on later.
     */
    public static void templateMapToJsonAndSave(String key, LinkedHashMap<String, List<TemplateGroupInfo>> templateMap) {
        List<TemplateGroupInfo> list = new ArrayList<TemplateGroupInfo>();
        Collection<List<TemplateGroupInfo>> set = templateMap.values();
        for (List<TemplateGroupInfo> item : set) {
            list.addAll(item);
        }
        String json = JSON.toJSON(list).toString();
        AppCache.getInstance().putStorageData(key, json);
    }

    /**
     * Returns null when nothing is stored under the key or when parsing or grouping throws, so
     * callers must handle null as well as an empty map.
     */
    public static LinkedHashMap<String, List<TemplateGroupInfo>> jsonToTemplateMap(String key){
        String json = AppCache.getInstance().getStorageData(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<TemplateGroupInfo> list;
        LinkedHashMap<String, List<TemplateGroupInfo>> templateMap;
        try {
            list = JSON.parseArray(json, TemplateGroupInfo.class);
            templateMap = new LinkedHashMap<>();
            for (TemplateGroupInfo item : list) {
                // Null, empty and whitespace-only labels are dropped, but grouping uses the
                // untrimmed label, so "A" and " A" become separate groups.
                if (TextUtils.isEmpty(item.label) || TextUtils.isEmpty(item.label.trim()))
                    continue;
                // Stored labels A, B, A give {A: [first, third], B: [second]}, with groups in the
                // order each label first appears.
                if (templateMap.containsKey(item.label)) {
                    templateMap.get(item.label).add(item);
                } else {
                    List<TemplateGroupInfo> itemList = new ArrayList<TemplateGroupInfo>();
                    itemList.add(item);
                    templateMap.put(item.label, itemList);
                }
            }
        } catch (Exception e){
            templateMap = null;
        }
        return templateMap;
    }

    /**
     * Same grouping and blank-label filtering as jsonToTemplateMap, but with no catch, so a null
     * list or item throws to the caller.
     */
    public static LinkedHashMap<String, List<TemplateGroupInfo>> listToLinkedHashMap(List<TemplateGroupInfo> list) {
        LinkedHashMap<String, List<TemplateGroupInfo>> templateMap;
        templateMap = new LinkedHashMap<>();
        for (TemplateGroupInfo item : list) {
            if (TextUtils.isEmpty(item.label) || TextUtils.isEmpty(item.label.trim()))
                continue;
            if (templateMap.containsKey(item.label)) {
                templateMap.get(item.label).add(item);
            } else {
                List<TemplateGroupInfo> itemList = new ArrayList<TemplateGroupInfo>();
                itemList.add(item);
                templateMap.put(item.label, itemList);
            }
        }
        return templateMap;
    }

    /**
     * Keeps first-seen order; contains() scans the list, so each new label costs a pass over the
     * labels collected so far.
     */
    public static List<String> listToUniqueLabel(List<TemplateGroupInfo> list) {
        List<String> labels = new ArrayList<>();
        for (TemplateGroupInfo item : list) {
            if (TextUtils.isEmpty(item.label) || TextUtils.isEmpty(item.label.trim()))
                continue;
            if (!labels.contains(item.label)) {
                labels.add(item.label);
            }
        }
        return labels;
    }

    /**
     * Copies the keys into a String array in the map's insertion order, the order
     * generateUserCustomList walks.
     */
    public static String[] getMapKeyList(LinkedHashMap<String, List<TemplateGroupInfo>> linkedHashMap) {
        Object[] objList = linkedHashMap.keySet().toArray();
        String[] keyList = new String[objList.length];
        for (int i = 0; i < objList.length; i++) {
            keyList[i] = (String) objList[i];
        }
        return keyList;
    }

    /**
     * Each key must map to a non-empty list in templateMap, since only get(0) is read; a missing
     * key or empty group throws.
     */
    public static List<UserCustom> generateUserCustomList(String[] keyList, LinkedHashMap<String, List<TemplateGroupInfo>> templateMap) {
        List<UserCustom> list = new ArrayList<>();
        // Type 1 entries are section headers and type 2 entries are modules; the boolean marks the
        // added section.
        list.add(new UserCustom(1, "已添加模块", "长按可拖动排序", 0, true));
        for (int i = 0; i < keyList.length; i++) {
            TemplateGroupInfo t = templateMap.get(keyList[i]).get(0);
            // With keys A (localAdded "1") and B (localAdded null), the result is [added header,
            // A, not-added header, B]; TextUtils.equals treats null as not equal to "1".
            if(TextUtils.equals(t.localAdded,"1")) {
                UserCustom userCustom = new UserCustom(2, t.label, "测试内容", 0, true);
                list.add(userCustom);
            }
        }

        list.add(new UserCustom(1, "未添加模块", "", 0, false));
        for (int i = 0; i < keyList.length; i++) {
            TemplateGroupInfo t = templateMap.get(keyList[i]).get(0);
            if(!TextUtils.equals(t.localAdded,"1")) {
                UserCustom userCustom = new UserCustom(2, t.label, "测试内容", 0, false);
                list.add(userCustom);
            }
        }
        return list;
    }
}
