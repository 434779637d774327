/*
 * Answers page-level lookups over the cached space entries gathered from DataPool's local pools.
 * Native pages match by app id and view id with wildcard rules, and the result keeps one entry per
 * location. H5 pages match by URL prefix or regex, plus an optional parameter kept under
 * CDP_H5_PARAM in the entry's extInfo. The single enum instance also holds one announcement entry
 * and a blacklist merged from the CDP_BLACK_LIST entry, both in memory.
 */
package com.mpaas.cdp.biz.logic.pool;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.mobile.common.utils.StringUtils;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.IBizInternalService;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DataPoolWrapper {

    API;

    private static final String TAG = DataPoolWrapper.class.getSimpleName();

    private SpaceInfo announcementSpaceInfo = null;
    /**
     * Merged across calls to getBlackList; keys from earlier parses stay until a later parse
     * overwrites them.
     */
    private Map<String, List<String>> blackList = new ConcurrentHashMap<>();
    private Map<String, SpaceInfo> announcementSpaceInfoMap = new ConcurrentHashMap<>();


    public static List<SpaceInfo> getSpaceInfoByUrl(String url, String param) {
        List<SpaceInfo> spaceInfoList = DataPool.API.cached();
        final Map<String, SpaceInfo> resultMap = new HashMap<>();
        // Cached entries are read again on every call, so results track the current contents of
        // the local pools.
        for (SpaceInfo spaceInfo : spaceInfoList) {
            //添加h5页面匹配代码
            if (!TextUtils.isEmpty(spaceInfo.location) && matchH5Spaces(spaceInfo, url, param)) {
                // Keyed by location, so when several entries match the same location the later one
                // in the cached list wins; the result order follows HashMap iteration and is
                // unspecified.
                resultMap.put(spaceInfo.location, spaceInfo);
            }
        }

        List<SpaceInfo> resultList = new ArrayList<>();

        Iterator<Map.Entry<String, SpaceInfo>> it = resultMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SpaceInfo> entry = it.next();
            SpaceInfo spaceInfo = entry.getValue();
            resultList.add(spaceInfo);
            AdLog.d("getSpaceInfoByUrl:" + spaceInfo.spaceCode);
        }
        return resultList;
    }

    private static boolean matchH5Spaces(SpaceInfo spaceInfo, String url, String param) {

        // Without a view id or URL, an entry can still match on the parameter alone; an empty
        // parameter then never matches.
        if (TextUtils.isEmpty(spaceInfo.h5ViewId) || TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(param) && spaceInfo.extInfo != null && matchExtParam(JSON.toJSONString(spaceInfo.extInfo), param)) {
                AdLog.d("matchH5Viewid,param:" + param + " " + spaceInfo.spaceCode);
                return true;
            }

            return false;
        }

        if (!isH5ViewidMatchUrl(url, spaceInfo.h5ViewId)) {
            return false;
        }

        // Once the URL matches, an empty parameter is enough; otherwise the parameter must equal
        // the entry's CDP_H5_PARAM.
        if (TextUtils.isEmpty(param)) {
            AdLog.d("matchH5Viewid,url:" + spaceInfo.h5ViewId + " " + spaceInfo.spaceCode);
            return true;
        }

        if (spaceInfo.extInfo != null) {
            if (matchExtParam(JSON.toJSONString(spaceInfo.extInfo), param)) {
                AdLog.d("matchH5Viewid,url:" + spaceInfo.h5ViewId + " " + spaceInfo.spaceCode);
                return true;
            }
        }

        return false;
    }

    /**
     *
     * @param url 当前跳转的路由
     * @param h5Viewid  config中设置的路由
     */
    public static boolean isH5ViewidMatchUrl(String url, String h5Viewid) {
        boolean ret = true;
        // A plain prefix match is tried first. Otherwise the configured id may carry a match: or
        // unmatch: prefix followed by a regex that String.matches tests against the whole URL.
        // Example: match:.*detail.* accepts any URL containing detail, and unmatch:.*login.*
        // accepts any URL without login. A bare prefix with no regex, or any other id, rejects the
        // URL. Both arguments must be non-null.
        if (!url.startsWith(h5Viewid)) {
            if (h5Viewid.startsWith("match:") && h5Viewid.length() > 6) {
                String regex = h5Viewid.substring(6);
                if (!url.matches(regex)) {
                    ret = false;
                }
            } else if (h5Viewid.startsWith("unmatch:") && h5Viewid.length() > 8) {

                String regex = h5Viewid.substring(8);
                if (url.matches(regex)) {
                    ret = false;
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    private static boolean matchExtParam(String extInfo, String param) {
        try {
            // extInfo is serialized to JSON and parsed back as a string map; a parse failure is
            // logged and counts as no match.
            Map<String, String> map = JSON.parseObject(extInfo,
                    new TypeReference<Map<String, String>>() {
                    });
            if (map != null) {
                String cdpH5Param = map.get("CDP_H5_PARAM");
                if (TextUtils.equals(param, cdpH5Param)) {
                    return true;
                }
            }

        } catch (Exception e) {
            AdLog.e(e);
        }

        return false;
    }

    public static void deleteAll(Class<SpaceInfoTable> spaceInfoTableClass) {
    }

    public static boolean isNeedInit() {
        return false;
    }

    public static DataPoolWrapper getInstance() {
        return API;
    }

    public final List<SpaceInfo> getSpaceInfoOnPage(String appId, String viewId) {
        List<SpaceInfo> spaceInfoList = DataPool.API.cached();

        List<SpaceInfo> result = new ArrayList<>();
        if (spaceInfoList == null || spaceInfoList.isEmpty()) {
            return result;
        }
        // Both ids are required, because matchSpaceInfo calls equalsIgnoreCase on them and would
        // throw on null.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(viewId)) {
            return result;
        }
        for (SpaceInfo spaceInfo : spaceInfoList) {
            // 匹配多页面坑位
            if (matchSpaceInfo(spaceInfo, appId, viewId)) {
                result.add(spaceInfo);
            }
        }
        // Several matching entries may share a location; only the first entry per location is
        // kept.
        return distinctByLocation(result);
    }

    public static boolean matchSpaceInfo(SpaceInfo spaceInfo, String appId, String viewId) {
        String spaceInfoAppId = spaceInfo.appId;
        String spaceInfoViewId = spaceInfo.androidViewId;
        return matchSpaceInfo(appId, viewId, spaceInfoAppId, spaceInfoViewId);
    }

    /**
     * Checks run from the exact pair to the broadest wildcards: an empty entry app id stands for
     * any app, and a view id of * for any view. Example: page (app1, home) matches entries (app1,
     * home), ("", *), ("", home), (app1, *) and (*, *). Through the last, case-sensitive check it
     * also matches any entry whose view id is exactly home, whatever its app.
     */
    public static boolean matchSpaceInfo(String appId, String viewId, String spaceInfoAppId, String spaceInfoViewId) {
        // 由于坑位信息较多，快速失败优先
        if (appId.equalsIgnoreCase(spaceInfoAppId) && viewId.equalsIgnoreCase(spaceInfoViewId)) {
            return true;
        }

        if (TextUtils.isEmpty(spaceInfoAppId) && "*".equalsIgnoreCase(spaceInfoViewId)) {
            return true;
        }

        if (TextUtils.isEmpty(spaceInfoAppId) && viewId.equalsIgnoreCase(spaceInfoViewId)) {
            return true;
        }

        if (appId.equalsIgnoreCase(spaceInfoAppId) && "*".equalsIgnoreCase(spaceInfoViewId)) {
            return true;
        }

        if (TextUtils.equals(spaceInfoAppId, "*") && TextUtils.equals(spaceInfoViewId, "*")) {
            return true;
        }

        if (TextUtils.equals(viewId, spaceInfoViewId)) {
            return true;
        }

        return false;
    }

    private static List<SpaceInfo> distinctByLocation(final List<SpaceInfo> lst) {
        List<SpaceInfo> lstReturn = new ArrayList<SpaceInfo>();
        List<String> locationList = new ArrayList<String>();
        for (SpaceInfo spaceInfo : lst) {
            // Entries with a null or empty location are dropped entirely.
            if (spaceInfo != null && !StringUtils.isEmpty(spaceInfo.location)) {
                final String location = spaceInfo.location;
                if (!locationList.contains(location)) {
                    locationList.add(location);
                    lstReturn.add(spaceInfo);
                }
            }
        }
        return lstReturn;
    }

    public final void loadCachedSpaceInfos() {
        List<SpaceInfo> spaceInfos = DataPool.API.cached();

        // Reads every local pool and feeds the combined list back with source db, which the
        // database pool ignores.
        DataPool.API.update(spaceInfos, "db");
    }

    public final SpaceInfo getAnnouncementSpaceInfo(String appid, String viewid) {
        CdpAdvertisementService advertisementService = MCdpApi.API.api().getCdpAdvertisementService();

        if (advertisementService == null) {
            return null;
        }
        if (!(advertisementService instanceof IBizInternalService)) {
            return null;
        }
        final IBizInternalService bizService = (IBizInternalService) advertisementService;

        final SpaceInfo info;
        // Only one announcement is held. It is returned only when the advertisement service judges
        // that it matches the page; otherwise, or when the service is missing or not an
        // IBizInternalService, the result is null.
        if (announcementSpaceInfo != null) {
            if (bizService.isMatchSpaceInfo(announcementSpaceInfo, appid, viewid)) {
                info = announcementSpaceInfo;
            } else {
                AdLog.d("AdDBHandlerUtil.getAnnouncementSpaceInfo:当前页面的appid:" + appid + " viewid:" + viewid + " 与本地广告" + announcementSpaceInfo.appId + " " + announcementSpaceInfo.androidViewId +
                        "不匹配,不予返回");
                info = null;
            }

        } else {
            info = null;
        }

        return info;
    }

    public final Map<String, List<String>> getBlackList() {
        SpaceInfo spaceInfo = null;
        final List<SpaceInfo> list = DataPool.API.cached();
        for (SpaceInfo info : list) {
            // There is no early exit, so when several entries carry this code the last one wins.
            if ("CDP_BLACK_LIST".equalsIgnoreCase(info.spaceCode)) {
                spaceInfo = info;
            }
        }
        if (spaceInfo != null && !StringUtils.isEmpty(spaceInfo.androidViewId)) {
            try {
                // The blacklist is stored as JSON in the entry's androidViewId, mapping keys to
                // string lists; on a parse error the error is logged and the previously merged map
                // is returned unchanged.
                Map<String, List<String>> blackListMap = JSONObject.parseObject(spaceInfo.androidViewId, new TypeReference<Map<String, List<String>>>() {
                });

                blackList.putAll(blackListMap);
            } catch (Exception e) {
                AdLog.w("updateBlackList error:" + e);
            }
        }
        return blackList;
    }

    public final void setAnnouncementSpaceInfo(SpaceInfo localSpaceInfoTable) {
        announcementSpaceInfo = localSpaceInfoTable;
        //最多缓存一条公告数据
    }

    public final SpaceInfo getAnnouncementByPage(String appid, String pageid) {
        return null;
    }


    public final Map<String, SpaceInfo> viewAnnouncementSpaceInfoMap() {
        return announcementSpaceInfoMap;
    }



    public final List<SpaceInfo> getSpaceInfoList() {
        return DataPool.API.cached();
    }


    public final void insertSpaceInfoList(List<SpaceInfo> spaceInfoList) {
    }


    public final SpaceInfo getSpaceInfoByCode(String spaceCode) {
        final List<SpaceInfo> spaceInfoList = DataPool.API.cached();
        if (CollectionUtils.size(spaceInfoList) == 0) {
            return null;
        }

        AdLog.d(TAG + ";cached size" + spaceInfoList.size());

        for (SpaceInfo memSpaceInfo : spaceInfoList) {
            // Returns the first cached entry with this code that has at least one space object;
            // entries with the code but no objects are passed over.
            if (com.mpaas.cdp.util.StringUtils.equals(spaceCode, memSpaceInfo.spaceCode)
                    && CollectionUtils.size(memSpaceInfo.spaceObjectList) != 0) {
                return memSpaceInfo;
            }
        }
        return null;
    }

    public final SpaceInfo getSpaceInfoByCodeFromCache(String spaceCode) {
        return getSpaceInfoByCode(spaceCode);
    }

    public final void insertOrUpdateSpaceInfo(SpaceInfo localSpaceinfo, boolean isNeedtrim) {
        // Entries without space objects are not cached; the rest are pushed to the local pools
        // with source db.
        if (localSpaceinfo == null || CollectionUtils.size(localSpaceinfo.spaceObjectList) == 0) {
            return;
        }

        DataPool.API.cached(localSpaceinfo);
    }



}
