/*
 * Maintains the user's custom home page layout, in which template groups sharing a label form one
 * module. Saved layouts are kept in AppCache as a flat JSON list under the key set by setPageId.
 * jsonToTemplateMap and templateMapToJsonAndSave convert between that list and a label-keyed
 * LinkedHashMap whose order is the module order. changeGroupInfoForIndexHome merges a fresh
 * template list with the saved layout, marking groups added ("1") or not added ("2") in
 * localAdded. generateUserCustomList turns such a map into rows for the editing screen, and
 * jsonToUserCustomMap loads the module catalogue from an asset file.
 */
package com.mobile.mbank.launcher.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.model.UserCustom;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 个性化定制工具类
 */
public class UserCustomUtil {

    /**
     * Resolves the iconTag strings of the asset JSON to drawable ids; only these fifteen tags
     * resolve.
     */
    private static Map<String, Integer> sResMap = new HashMap<>();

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
     * Storage key for the saved layout, so each page id keeps its own layout. default_key is used
     * until setPageId runs.
     */
    private static String sPageId = "default_key";

    public static void setPageId(String pageId) {
        sPageId = pageId;
    }

    public static String getTemplateJsonKey() {
        return sPageId;
    }

    /**
     * 进行GroupInfo的变换
     */
    public static void changeGroupInfoForIndexHome(List<TemplateGroupInfo> templateInfoList) {

        // 先生成唯一值的 Label列表
        List<String> uniqueLabelList = listToUniqueLabel(templateInfoList);
        // A list with no non-blank labels is left untouched.
        if (uniqueLabelList == null || uniqueLabelList.size() <= 0) return;
        // 取出缓存中的个性化模版信息
        LinkedHashMap<String, List<TemplateGroupInfo>> tempMap = UserCustomUtil.jsonToTemplateMap(UserCustomUtil.getTemplateJsonKey());

        if (tempMap == null || tempMap.keySet() == null || tempMap.keySet().size() <= 0) {
            // 说明之前没有个性化定制模版
            // 先把GroupInfo表中所有的label有内容的都找出来加入到新加的模版中
            for (int i = 0; i < templateInfoList.size(); i++) {
                // First use: every labelled group starts as added.
                if (!TextUtils.isEmpty(templateInfoList.get(i).label) && !TextUtils.isEmpty(templateInfoList.get(i).label.trim())) {
                    templateInfoList.get(i).localAdded = "1";
                }
            }
            // Example: unique labels [A, B, C, D] leave A and B at "1" and mark every group
            // labelled C or D "2"; with only [A], A alone becomes "2".
            int lastTotalIndex = uniqueLabelList.size();
            if (lastTotalIndex > 0) {
                // 初次使用个性化定制时，Label列表中的最后两个label标记为未添加
                String last1StiffleLabel = uniqueLabelList.get(lastTotalIndex - 1);
                for (int j = 0; j < templateInfoList.size(); j++) {
                    if (TextUtils.equals(templateInfoList.get(j).label, last1StiffleLabel)) {
                        templateInfoList.get(j).localAdded = "2";
                    }
                }
            }
            if (lastTotalIndex > 1) {
                // 初次使用个性化定制时，Label列表中的最后两个label标记为未添加
                String last2StiffleLabel = uniqueLabelList.get(lastTotalIndex - 2);
                for (int j = 0; j < templateInfoList.size(); j++) {
                    if (TextUtils.equals(templateInfoList.get(j).label, last2StiffleLabel)) {
                        templateInfoList.get(j).localAdded = "2";
                    }
                }
            }

        } else {

            // 说明之前有个性化定制模版,则以已加的模版为主
            // 遍历 已加模版对象,将不存在于 uniqueLabelList 中的label移除,
            for (Iterator<Map.Entry<String, List<TemplateGroupInfo>>> iterator = tempMap.entrySet().iterator(); iterator.hasNext(); ) {
                // Saved modules whose label no longer appears in the incoming list are dropped.
                Map.Entry<String, List<TemplateGroupInfo>> entry = iterator.next();
                if (!uniqueLabelList.contains(entry.getKey())) {
                    iterator.remove();
                }
            }
            // Example: saved {A, X} with incoming labels [A, B] keeps {A} and saves it back. Every
            // labelled group is then removed from the incoming list, leaving unlabelled groups in
            // order. The saved A groups are appended after them, so B is not in the result.
            if (tempMap.keySet().size() > 0) {
                // 更新缓存
                UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(), tempMap);
                // 将传入的模版列表中的  label有的标签移除掉
                for (Iterator<TemplateGroupInfo> iterator = templateInfoList.iterator(); iterator.hasNext(); ) {
                    TemplateGroupInfo templateGroupInfo = iterator.next();
                    if (!TextUtils.isEmpty(templateGroupInfo.label) && !TextUtils.isEmpty(templateGroupInfo.label.trim())) {
                        iterator.remove();
                    }
                }
                // 将 tempMap中的数据补充进原模版列表中
                for (Map.Entry<String, List<TemplateGroupInfo>> entry : tempMap.entrySet()) {
                    List<TemplateGroupInfo> temp = entry.getValue();
                    for (TemplateGroupInfo templateInfo : temp) {
                        templateInfoList.add(templateInfo);
                    }
                }
            } else {
                // 已加模版全部失效,清空缓存后按初次使用处理
                UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(), tempMap);
                // Saving the empty map stores "[]", which jsonToTemplateMap reads back as an empty
                // map. The recursive call therefore takes the first-use branch and ends.
                changeGroupInfoForIndexHome(templateInfoList);
            }
        }
    }

    /**
     * 定义所有可添加的模块列表，从assets中的Json文件读取
     */
    public static LinkedHashMap<String, UserCustom> jsonToUserCustomMap() {
        List<UserCustom> list = JSONArray.parseArray(FileUtil.getStringFromAssets("UserCustom.json", LauncherApplicationAgent.getInstance().getApplicationContext()), UserCustom.class);
        LinkedHashMap<String, UserCustom> dataMap = new LinkedHashMap<>();
        for (UserCustom userCustom : list) {
            // Only entries that carry an iconTag get an icon lookup.
            if (!TextUtils.isEmpty(userCustom.iconTag)) {
                userCustom.iconUri = sResMap.get(userCustom.iconTag);
            }
            // Titles are the keys: a repeated title replaces the earlier value but keeps its first
            // position.
            dataMap.put(userCustom.title, userCustom);
        }
        return dataMap;
    }

    /**
     * 保存数据到缓存,LinkedHashMap 转 Json
     */
    public static void templateMapToJsonAndSave(String key, LinkedHashMap<String, List<TemplateGroupInfo>> linkedHashMap) {
        // Flattens the groups in key order, then list order, so the saved JSON follows module
        // order; an empty map saves "[]".
        List<TemplateGroupInfo> tempList = new ArrayList<>();
        Collection<List<TemplateGroupInfo>> tempCollection = linkedHashMap.values();
        for (List<TemplateGroupInfo> item : tempCollection) {
            tempList.addAll(item);
        }
        String jsonString = JSON.toJSON(tempList).toString();
        AppCache.getInstance().putStorageData(key, jsonString);
    }

    /**
     * Json转LinkedHashMap,key为Label
     */
    public static LinkedHashMap<String, List<TemplateGroupInfo>> jsonToTemplateMap(String key) {
        LinkedHashMap<String, List<TemplateGroupInfo>> map;
        // Gives null when nothing is stored under the key or the text fails to parse; a stored
        // "[]" gives an empty map, not null.
        String tempStr = AppCache.getInstance().getStorageData(key);
        if (TextUtils.isEmpty(tempStr)) {
            map = null;
        } else {
            try {
                List<TemplateGroupInfo> originList = JSON.parseArray(tempStr, TemplateGroupInfo.class);
                map = listToLinkedHashMap(originList);
            } catch (Exception e) {
                map = null;
            }
        }
        return map;
    }

    /**
     * 把TemplateGroupInfo 列表转换为Map,key为Label,value为TemplateGroupInfo列表
     */
    public static LinkedHashMap<String, List<TemplateGroupInfo>> listToLinkedHashMap(List<TemplateGroupInfo> originalList) {
        LinkedHashMap<String, List<TemplateGroupInfo>> templateGroupInfoMap = new LinkedHashMap<>();
        for (TemplateGroupInfo templateGroupInfo : originalList) {
            // Blank labels are skipped. Keys are the untrimmed labels, so " A" and "A" form
            // separate groups.
            if (TextUtils.isEmpty(templateGroupInfo.label) || TextUtils.isEmpty(templateGroupInfo.label.trim())) {
                continue;
            }
            // Groups appear in first-seen label order, and each group keeps its items in input
            // order.
            if (templateGroupInfoMap.containsKey(templateGroupInfo.label)) {
                templateGroupInfoMap.get(templateGroupInfo.label).add(templateGroupInfo);
            } else {
                List<TemplateGroupInfo> tempList = new ArrayList<>();
                tempList.add(templateGroupInfo);
                templateGroupInfoMap.put(templateGroupInfo.label, tempList);
            }
        }
        return templateGroupInfoMap;
    }

    /**
     * 把TemplateGroupInfo 列表转换为Label唯一值列表
     */
    public static List<String> listToUniqueLabel(List<TemplateGroupInfo> originalList) {
        List<String> labels = new ArrayList<String>();
        for (TemplateGroupInfo templateGroupInfo : originalList) {
            if (TextUtils.isEmpty(templateGroupInfo.label) || TextUtils.isEmpty(templateGroupInfo.label.trim())) {
                continue;
            }
            // Uses the same blank and exact-match rules as listToLinkedHashMap, so this list
            // matches that map's keys in order.
            if (!labels.contains(templateGroupInfo.label)) {
                labels.add(templateGroupInfo.label);
            }
        }
        return labels;
    }

    /**
     * LinkedHashMap key转 String[]
     */
    public static String[] getMapKeyList(LinkedHashMap<String, List<TemplateGroupInfo>> importMap) {
        // The array follows the map's insertion order.
        Object[] keys = importMap.keySet().toArray();
        String[] idList = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            idList[i] = (String) keys[i];
        }
        return idList;
    }

    /**
     * 在个性化模版列表界面作数据对接
     * 先往里面添加两个head项目，分别是 “已添加模块” 和 “未添加模块” 然后再按进来的Label列表进行分类添加
     */
    public static List<UserCustom> generateUserCustomList(String[] labelList, LinkedHashMap<String, List<TemplateGroupInfo>> labelMap) {

        // Only the first group under each label decides its section, and every labelList entry
        // must be a key of labelMap with a non-empty list. Example: A first marked "1" and B
        // marked "2" give [已添加模块 header, A, 未添加模块 header, B]. Header rows pass 1 and module rows
        // pass 2 as the first argument, and the final flag is true only in the added section.
        List<UserCustom> customList = new ArrayList<>();
        customList.add(new UserCustom(1, "已添加模块", "长按可拖动排序", 0, true));
        for (int i = 0; i < labelList.length; i++) {
            TemplateGroupInfo templateGroupInfo = labelMap.get(labelList[i]).get(0);
            // 只要添加的项目，加入我的添加模版列表中
            if (TextUtils.equals(templateGroupInfo.localAdded, "1")) {
                customList.add(new UserCustom(2, templateGroupInfo.label, "测试内容", 0, true));
            }
        }
        customList.add(new UserCustom(1, "未添加模块", "", 0, false));
        for (int i = 0; i < labelList.length; i++) {
            TemplateGroupInfo templateGroupInfo = labelMap.get(labelList[i]).get(0);
            // 只要未添加的项目,加入未添加模版列表中
            if (!TextUtils.equals(templateGroupInfo.localAdded, "1")) {
                customList.add(new UserCustom(2, templateGroupInfo.label, "测试内容", 0, false));
            }
        }

        return customList;
    }
}
