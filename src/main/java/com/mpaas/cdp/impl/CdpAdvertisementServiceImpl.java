/*
 * Finds advertisement space data (SpaceInfo) for pages, H5 URLs or space codes and draws or
 * removes the matching ad views on an Activity. Queries go from the public
 * getSpaceInfoByCode/batch methods to querySpaceInfosByCode, which copies the code list and posts
 * fetchSpaceInfos to AdExecutorService. fetchSpaceInfos calls DataPool.API.fetch as a blocking
 * call, and its wrapped callback loads resources and attaches extLogInfo on the callback executor.
 * For display, page or URL matches are fetched again by space code and then passed through
 * showSpaceInfoAd's trigger, announcement, empty-content and blacklist checks before
 * showAdOnUiThread draws them. State shared by these paths is callBackMap (view callbacks with
 * keys of the form spaceCode+…+activityName), a static weak self reference and the user id saved
 * in shared preferences.
 */
package com.mpaas.cdp.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.h5container.api.H5Page;
import com.mpaas.cdp.ActionExecutor;
import com.mpaas.cdp.CdpAdPosition;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.CdpAdvertisementView;
import com.mpaas.cdp.CdpConstant;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.IAdDataChangeCallBack;
import com.mpaas.cdp.biz.IBizInternalService;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;
import com.mpaas.cdp.biz.logic.pool.DataPool;
import com.mpaas.cdp.biz.logic.pool.DataPoolWrapper;
import com.mpaas.cdp.biz.logic.pool.DataRequest;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.misc.SpaceLocalRuleHelper;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.CdpAdvertisementViewLogic;
import com.mpaas.cdp.util.ActivityTypeUtil;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves both the public advertisement API and the internal IBizInternalService contract, so the
 * same instance is also reached by getInstance().
 */
public class CdpAdvertisementServiceImpl extends CdpAdvertisementService implements IBizInternalService {

    /**
     * Key under which attachExtLogInfo stores the query's extInfo map, serialized as JSON, inside
     * each returned SpaceInfo.extInfo.
     */
    public static final String BUSINESS_EXTINFO_KEY = "extLogInfo";
    /**
     * Set by the constructor and read by getInstance. Once it is set, getInstance returns whatever
     * it holds, which becomes null after the instance is collected; the MCdpApi lookup is used
     * only while this is still null.
     */
    public static WeakReference<CdpAdvertisementServiceImpl> myself;
    /**
     * Entries are [activityName, appId] pairs. If an entry matches both values, showAdsOnPage
     * returns before any lookup, so that page shows no page-level ads.
     */
    private final List<String[]> viewInfos = new ArrayList<String[]>();
    /**
     * Maps a web view's hash code to a weak reference to its H5Page, so the map never keeps a page
     * alive; read by getH5PageByWebView.
     */
    public Map<Integer, WeakReference<H5Page>> h5PageMap = new HashMap<Integer, WeakReference<H5Page>>();
    /**
     * Preferences file "com.mpaas.cdp"; it holds the last login user under "AdLastLoginUser".
     */
    APSharedPreferences sharedPreferences = null;
    private ActionExecutor actionExecutor;
    /**
     * Concurrent because register and unregister write to it on executor threads, while refresh
     * and getAdvertisementViewCallBackBySpaceCode iterate it on whatever thread calls them. Keys
     * are matched by a "spaceCode+" prefix and a "+activityName" suffix.
     */
    private Map<String, IAdDataChangeCallBack> callBackMap = new ConcurrentHashMap<String, IAdDataChangeCallBack>();
    /**
     * Restored from preferences on construction and written back by setUserId, so the last user
     * survives a new service instance.
     */
    private String userId = null;

    /**
     * Opens the preferences, publishes this instance through myself, then restores the saved user
     * id, timing the whole construction for the debug log.
     */
    public CdpAdvertisementServiceImpl() {
        sharedPreferences = SharedPreferencesManager.getInstance(MCdpApi.API.api().getApplicationContext(), "com.mpaas.cdp");
        myself = new WeakReference<CdpAdvertisementServiceImpl>(this);
        long startTime = System.currentTimeMillis();
        if (StringUtils.isEmpty(userId)) {
            this.userId = sharedPreferences.getString("AdLastLoginUser", "");
        }
        AdLog.d("CdpAdvertisementService Construct cost " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static CdpAdvertisementServiceImpl getInstance() {
        CdpAdvertisementService cdpAdvertisementService = null;
        if (myself != null) {
            cdpAdvertisementService = myself.get();
        } else {
            cdpAdvertisementService = MCdpApi.API.api().getCdpAdvertisementService();
            // The instanceof check decides whether the final cast is allowed; any other service
            // type is logged and turned into null, so the method returns null instead of throwing
            // ClassCastException.
            if (cdpAdvertisementService instanceof CdpAdvertisementServiceImpl) {
                cdpAdvertisementService = (CdpAdvertisementServiceImpl) cdpAdvertisementService;
            } else {
                AdLog.w("cdpAdvertisementService == null");
                cdpAdvertisementService = null;
            }
        }
        return (CdpAdvertisementServiceImpl) cdpAdvertisementService;
    }

    public String getAppId(Activity activity) {
        return AdMisc.getAppId(activity);
    }

    @Override
    public void checkAndShowAd(Activity activity) {
        // The page identity is the app id from AdMisc plus the Activity's fully qualified class
        // name, the same pair used by showAdsOnPage and isInBlackList.
        String appId = getAppId(activity);
        String viewId = activity.getClass().getName();
        if (TextUtils.isEmpty(viewId)) {
            AdLog.w("appId is:" + appId + "viewId is:" + viewId + " null");
        } else {
            showAdsOnPage(activity, appId, viewId);
        }
    }

    @Override
    public void checkAndShowAdInH5(Activity activity, ViewGroup view, String url, String h5Param) {
        // Returns silently, with no log, when the activity, container or URL is null.
        if (activity == null || view == null || url == null) {
            return;
        }
        showAdByUrl(activity, url, h5Param);
    }

    private void showAdByUrl(Activity activity, String url, String h5Param) {
        AdLog.d("checkAndShowAdByUrl url:" + url + " h5param:" + h5Param);
        // Each space matched by URL and H5 parameters is re-fetched and shown with the URL
        // trigger, which isTriggerAllowed never refuses.
        List<SpaceInfo> result = DataPoolWrapper.getSpaceInfoByUrl(url, h5Param);
        if (result != null) {
            for (SpaceInfo spaceInfo : result) {
                showAdForTrigger(activity, spaceInfo, TriggerType.URL);
            }
        }
    }

    private void showAdsOnPage(Activity activity, String appId, String activityName) {
        AdLog.d("appid:" + appId + " viewid:" + activityName);
        if (activity == null) {
            AdLog.i("addAnnuouncement: activity==null");
            return;
        }
        // Linear scan of the suppressed pages; both values must match exactly, compared with
        // TextUtils.equals so null matches null.
        for (String[] viewInfo : viewInfos) {
            if (TextUtils.equals(viewInfo[0], activityName) && TextUtils.equals(viewInfo[1], appId)) {
                return;
            }
        }
        List<SpaceInfo> adlst = DataPoolWrapper.getInstance().getSpaceInfoOnPage(appId, activityName);
        if (adlst != null && !adlst.isEmpty()) {
            for (SpaceInfo spaceInfo : adlst) {
                // AdMisc.checkBizInfo runs on each space before it is handed to the fetch-and-show
                // path.
                AdMisc.checkBizInfo(activity, spaceInfo);
                showAdForTrigger(activity, spaceInfo, TriggerType.VIEWID);
            }
        }
    }

    /**
     * The page or URL lookup only supplies the space code. The ad is fetched again by that code
     * through the normal non-immediate query, and the callback shows the returned data. A failed
     * fetch shows nothing and logs nothing.
     */
    private void showAdForTrigger(final Activity activity, final SpaceInfo spaceInfo, final TriggerType from) {
        getSpaceInfoByCode(spaceInfo.spaceCode, new IAdGetSingleSpaceInfoCallBack() {
            @Override
            public void onSuccess(SpaceInfo spaceInfo) {
                showSpaceInfoAd(activity, spaceInfo, from);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Passes a null trigger, which isTriggerAllowed always accepts, so dynamic ads skip the
     * native-page restriction.
     */
    public void showDynamicAdvertisement(final Activity activity, final SpaceInfo sit) {
        showSpaceInfoAd(activity, sit, null);
    }

    /**
     * The checks run in order, and the first one that fails returns without drawing: live
     * activity, non-null space, non-empty location, trigger allowed, announcement winner, at least
     * one space object left after filtering, and no blacklisted notify.
     */
    public void showSpaceInfoAd(final Activity activity, final SpaceInfo sit, TriggerType from) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sit == null) {
            return;
        }
        if (StringUtils.isEmpty(sit.location)) {
            return;
        }
        if (!isTriggerAllowed(activity, sit, from)) {
            return;
        }
        SpaceInfo tempSit = sit;
        // An announcement competes with the announcement stored for this page (app id plus class
        // name); chooseWinnerSpaceInfo keeps the stored one or this one.
        if (CdpConstant.MULTI_STYLE_ANNOUNCEMENT.equalsIgnoreCase(sit.multiStyle))
        {
            tempSit = chooseWinnerSpaceInfo(DataPoolWrapper.getInstance().getAnnouncementSpaceInfo(getAppId(activity), activity.getClass().getName()), sit);
        }
        // Uses the filtered copy from here on. If no space objects remain, any view already tagged
        // with this space code is removed, and for FULL placement the dialogs for the code are
        // also removed on the UI thread, so stale content disappears.
        final SpaceInfo spaceInfo = AdMisc.filterSpaceInfo(tempSit);
        if (spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.isEmpty()) {
            removeADbySpaceCode(activity, sit.spaceCode);
            if (CdpAdPosition.FULL.name().equalsIgnoreCase(spaceInfo.location)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdHelper.removeDialogs(spaceInfo.spaceCode);
                    }
                });
            }
            return;
        }
        // Only notify-style spaces are checked against the blacklist; other styles show even on
        // blacklisted pages.
        if (CdpConstant.MULTI_STYLE_NOTIFY.equalsIgnoreCase(spaceInfo.multiStyle)) {
            if (isInBlackList(getAppId(activity), activity.getClass().getName())) {
                return;
            }
        }
        showAdOnUiThread(activity, spaceInfo, null);
    }

    /**
     * Images are pre-decoded on the calling thread before the draw is posted, so the UI thread
     * only lays out the ad. An exception during drawing is logged instead of reaching the UI
     * thread.
     */
    private void showAdOnUiThread(final Activity activity, final SpaceInfo spaceInfo, final IAdEventHandler handler) {
        final Map drawMap = AdHelper.preDecodeImgAd(spaceInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdHelper.showAD(activity, spaceInfo, drawMap, handler);
                } catch (Exception e) {
                    AdLog.e("showDynamicView error ", e);
                }
            }
        });
    }

    /**
     * 对不同渠道的广告请求进行过滤校验。例如：viewid渠道获取的广告信息，如果是非native activity不能直接展示
     */
    private static boolean isTriggerAllowed(Activity activity, SpaceInfo sit, TriggerType from) {
        // Each empty branch leaves allowed true. The only refused case is a VIEWID trigger on a
        // page that ActivityTypeUtil does not report as native, unless the location check before
        // it matched. URL triggers and direct calls (null) always pass.
        boolean allowed = true;
        if (ActivityTypeUtil.isNativeActivity(activity)) {
        } else if (CdpAdPosition.FLOAT_TOP.equals(sit.location)) {
        } else if (from == null) {
        } else if (from == TriggerType.VIEWID) {
            AdLog.d("非native页面不允许通过viewid切入");
            allowed = false;
        }
        return allowed;
    }

    /**
     * Blacklist maps app id to view ids. With an empty app id only the "*" entry is consulted, and
     * the view id must appear in it exactly. With a non-empty app id only that app's list is
     * consulted, and a "*" in it blocks every page. Example: {"app1":["*"]} blocks every page of
     * app1 but never affects a call with an empty app id.
     */
    private static boolean isInBlackList(String appId, String viewId) {
        Map<String, List<String>> blackList = DataPoolWrapper.getInstance().getBlackList();
        boolean isInBL = false;
        if (TextUtils.isEmpty(appId)) {
            List<String> listwildcard = blackList.get("*");
            if (listwildcard == null) {
                isInBL = false;
            } else {
                isInBL = listwildcard.contains(viewId);
            }
        } else if (blackList.containsKey(appId)) {
            List<String> black_lst = blackList.get(appId);
            for (String activityName : black_lst) {
                if ("*".equals(activityName)
                        || (!StringUtils.isEmpty(viewId) && viewId.equals(activityName))) {
                    isInBL = true;
                    break;
                }
            }
        }
        return isInBL;
    }

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    /**
     * Starts the LBS query first, then posts the initial sync and check to the executor, which
     * reports to callBack; this method returns before either result is known.
     */
    @Override
    public void initialized(final Map<String, String> extInfo, final IAdGetSpaceInfoCallBack callBack) {
        initLbsInfo();
        runInitialCheck(extInfo, callBack);
    }

    private void runInitialCheck(final Map<String, String> extInfo, final IAdGetSpaceInfoCallBack callBack) {
        AdExecutorService.getInstance().execute(new Runnable() {
            public void run() {
                AdExecutorService.getInstance().syncCheckAndInitial(extInfo, callBack);
            }
        });
    }

    /**
     * Swallows any Throwable, so a location failure never prevents initialization from continuing.
     */
    private static void initLbsInfo() {
        // 预埋加载LBS信息
        try {
            SpaceLocalRuleHelper.queryCurrentLBSInfo();
        } catch (Throwable t) {
        }
    }

    /**
     * Returns the cached space at once (null when it is not cached or its resources are not
     * downloaded) and always starts a non-immediate fetch. The caller's callback is used only on a
     * cache miss; on a hit the fetch still runs but its result is dropped here.
     */
    @Override
    public SpaceInfo getSpaceInfoByCodeWithCache(final String spaceCode, Map<String, String> extInfo,
                                                 final IAdGetSingleSpaceInfoCallBack callback) {
        final SpaceInfo cacheSpaceInfo = getCacheSpaceInfoBySpaceCode(spaceCode);
        IAdGetSingleSpaceInfoCallBack callbackWrapper = null;
        if (cacheSpaceInfo == null) {
            callbackWrapper = new IAdGetSingleSpaceInfoCallBack() {
                // Starts as the cached value, which is null in this branch, so the first result
                // always passes; later results that equal the last delivered one are dropped.
                SpaceInfo lastSpaceInfo = cacheSpaceInfo;

                @Override
                public void onSuccess(SpaceInfo spaceInfo) {
                    // 过滤重复的结果
                    if (isSameSpaceInfo(lastSpaceInfo, spaceInfo)) {
                        AdLog.d("isSameSpaceInfo,callback cancel," + spaceCode);
                        return;
                    }
                    lastSpaceInfo = spaceInfo;
                    if (callback != null) {
                        callback.onSuccess(spaceInfo);
                    }
                }

                @Override
                public void onFail() {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            };
        }
        getSpaceInfoByCode(spaceCode, extInfo, false, callbackWrapper);
        return cacheSpaceInfo;
    }

    @Override
    public SpaceInfo getSpaceInfoSplash(Map<String, String> extInfo, final IAdGetSingleSpaceInfoCallBack callback) {
        // The splash uses the fixed space code "STARTPAGE" through the cache-first path.
        return getSpaceInfoByCodeWithCache("STARTPAGE", extInfo, callback);
    }

    @Override
    public boolean checkIfSplashPrepared() {
        // True only when the splash space and its resources are already cached; as a side effect
        // it also starts a fetch that can fill the cache for a later check.
        return getSpaceInfoSplash(new HashMap<String, String>(), null) != null;
    }

    @Override
    public void showAD(Activity activity, SpaceInfo spaceInfo, IAdEventHandler handler) {
        showAdOnUiThread(activity, spaceInfo, handler);
    }

    @Override
    @Deprecated
    public void doSplash(final Activity activity, Map<String, String> extInfo, final IAdEventHandler handler) {
        // Shows only cached data; on a miss the fetch started by getSpaceInfoSplash may make the
        // splash available to a later call.
        SpaceInfo spaceInfo = getSpaceInfoSplash(extInfo, null);
        if (spaceInfo == null) {
            AdLog.d("splash s is not cached and please wait");
        } else {
            showAD(activity, spaceInfo, handler);
        }
    }

    @Override
    public void doSplash(final Activity activity, Map<String, String> extInfo) {
        SpaceInfo spaceInfo = getSpaceInfoSplash(extInfo, null);
        if (spaceInfo == null) {
            AdLog.d("splash s is not cached and please wait");
        } else {
            showAD(activity, spaceInfo, null);
        }
    }

    @Override
    public void getSpaceInfoByCode(String spaceCode, final IAdGetSingleSpaceInfoCallBack callback) {
        getSpaceInfoByCode(spaceCode, null, false, callback);
    }

    /**
     * The flag is inverted into immediately: true allows the cache-capable level, false forces a
     * remote request.
     */
    public void getSpaceInfoByCode(String spaceCode, boolean userCacheFirst, final IAdGetSingleSpaceInfoCallBack callback) {
        getSpaceInfoByCode(spaceCode, null, !userCacheFirst, callback);
    }

    public void getSpaceInfoByCode(String spaceCode, Map<String, String> extInfo,
                                   final IAdGetSingleSpaceInfoCallBack callback) {
        getSpaceInfoByCode(spaceCode, extInfo, false, callback);
    }

    /**
     * 本次结果回调给callbackParam
     */
    @Override
    public void getSpaceInfoByCode(final String spaceCode, final Map<String, String> extInfoParam, final boolean immediately,
                                   final IAdGetSingleSpaceInfoCallBack callbackParam) {
        // A single code is wrapped as a one-element list, and only the first result is delivered.
        // A successful but empty result produces neither onSuccess nor onFail.
        List<String> spaceCodeList = new ArrayList<String>();
        spaceCodeList.add(spaceCode);
        querySpaceInfosByCode(spaceCodeList, extInfoParam, immediately, new IAdGetSpaceInfoCallBack() {
            @Override
            public void onSuccess(List<SpaceInfo> adSpaceInfo) {
                if (callbackParam != null && adSpaceInfo != null && !adSpaceInfo.isEmpty()) {
                    callbackParam.onSuccess(adSpaceInfo.get(0));
                }
            }

            @Override
            public void onFail(List<String> adSpaceCodes) {
                if (callbackParam != null) {
                    callbackParam.onFail();
                }
            }
        });

    }


    /**
     * 附加页面上下游参数
     */
    private static void attachExtLogInfo(SpaceInfo spaceInfo, Map<String, String> queryExtInfo) {
        // Overwrites any earlier extLogInfo and writes into the SpaceInfo's existing extInfo map
        // when one exists; a null or empty query map leaves the space unchanged.
        if (spaceInfo != null && queryExtInfo != null && !queryExtInfo.isEmpty()) {
            Map<String, String> map;
            if (spaceInfo.extInfo == null) {
                map = new HashMap<String, String>();
            } else {
                map = spaceInfo.extInfo;
            }
            map.put(BUSINESS_EXTINFO_KEY, JSONObject.toJSONString(queryExtInfo));
            spaceInfo.extInfo = map;
        }
    }

    public void batchGetSpaceInfoByCode(List<String> spaceCodeList, Map<String, String> extInfo,
                                        final IAdGetSpaceInfoCallBack callback) {
        querySpaceInfosByCode(spaceCodeList, extInfo, false, callback);
    }

    @Override
    public void batchGetSpaceInfoByCode(final List<String> spaceCodeListParam, final Map<String, String> extInfoParam,
                                        final boolean immediately, final IAdGetSpaceInfoCallBack callbackParam) {
        querySpaceInfosByCode(spaceCodeListParam, extInfoParam, immediately, callbackParam);
    }


    /**
     * 查询封装方法
     */
    public void querySpaceInfosByCode(final List<String> spaceCodeListParam, final Map<String, String> extInfo,
                                      final boolean immediately, final IAdGetSpaceInfoCallBack callback) {
        // Copies the list before posting, so the caller can change its list afterwards. A null
        // list throws here on the caller thread instead of reaching fetchSpaceInfos.
        final List<String> spaceCodeList = new ArrayList<String>(spaceCodeListParam);
        AdExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fetchSpaceInfos(spaceCodeList, extInfo, immediately, callback);
            }
        });
    }

    /**
     * 查询
     */
    private void fetchSpaceInfos(List<String> spaceCodeList, Map<String, String> extInfo,
                                 boolean immediately, IAdGetSpaceInfoCallBack callbackParam) {
        // Runs on an executor thread because DataPool.API.fetch blocks. The callback gets onFail
        // only for an empty or null code list; a null fetch result produces no callback.
        AdLog.d("querySpaceInfosByCode:" + spaceCodeList + " immediately:" + immediately + " extInfo:" + extInfo);
        if (callbackParam == null) {
            AdLog.w("querySpaceInfosByCode callback null");
            return;
        }
        if (spaceCodeList == null || spaceCodeList.isEmpty()) {
            AdLog.w("querySpaceInfosByCode param null");
            callbackParam.onFail(spaceCodeList);
            return;
        }
        int level;
        // immediately selects a remote-only request; otherwise the level comes from
        // buildDataRequestLevel(true, true).
        if (immediately) {
            level = DataRequest.buildDataRequestRemote();
        } else {
            level = DataRequest.buildDataRequestLevel(true, true);
        }
        IAdGetSpaceInfoCallBack callback = wrapCallback(callbackParam, extInfo);
        List<SpaceInfo> spaceInfos = DataPool.API
                .fetch(DataRequest.createRequest(spaceCodeList, extInfo, true)
                        .setRequestLevel(level));
        if (spaceInfos != null) {
            callback.onSuccess(spaceInfos);
        }
    }

    /**
     * 查询本地缓存中的广告
     */
    @Override
    public SpaceInfo queryCachedSpaceInfo(String spaceCode) {
        // Synchronous and local-only, so it runs on the caller's thread without network access; it
        // returns the first match or null.
        List<SpaceInfo> spaceInfos = DataPool.API
                .fetch(DataRequest.createRequest(new ArrayList<String>(Collections.singletonList(spaceCode)), null)
                        .setRequestLevel(DataRequest.buildDataRequestLocal()));
        return spaceInfos != null && spaceInfos.size() > 0 ? spaceInfos.get(0) : null;
    }

    /**
     * 封装回调
     */
    private IAdGetSpaceInfoCallBack wrapCallback(final IAdGetSpaceInfoCallBack callback,
                                                 final Map<String, String> extInfo) {
        // Both outcomes are re-posted to the callback executor. On success, resources are loaded
        // and extLogInfo is attached for every space before the caller sees the list. Exceptions,
        // including those thrown by the caller's callback, are logged and not rethrown. A null
        // success list is dropped.
        return new IAdGetSpaceInfoCallBack() {
            @Override
            public void onSuccess(final List<SpaceInfo> adSpaceInfo) {
                if (callback == null || adSpaceInfo == null) {
                    return;
                }
                AdExecutorService.getInstance().executeCallback(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (SpaceInfo spaceInfo : adSpaceInfo) {
                                AdMisc.loadAdRes(spaceInfo);
                                attachExtLogInfo(spaceInfo, extInfo);
                            }
                            AdLog.d("getWrapperCallback onSuccess:" + adSpaceInfo);
                            callback.onSuccess(adSpaceInfo);
                        } catch (Exception e) {
                            AdLog.e("getWrapperCallback onSuccess error:", e);
                        }
                    }
                });
            }

            @Override
            public void onFail(final List<String> spaceInfos) {
                if (callback == null) {
                    return;
                }
                AdExecutorService.getInstance().executeCallback(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdLog.d("getWrapperCallback onFail:" + spaceInfos);
                            callback.onFail(spaceInfos);
                        } catch (Exception e) {
                            AdLog.e("getWrapperCallback onFail error:", e);
                        }
                    }
                });
            }
        };
    }

    /**
     * The page lookup runs on the executor. The result is copied into a new list before being
     * handed to the callback thread, and an empty or null lookup produces no callback.
     */
    public void getSpaceInfoByPage(final String appid, final String activityName, final IAdGetSpaceInfoCallBack callback) {
        AdExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<SpaceInfo> spaceinfolst = DataPoolWrapper.getInstance().getSpaceInfoOnPage(appid, activityName);
                if (spaceinfolst == null || spaceinfolst.isEmpty()) {
                    return;
                }
                final List<SpaceInfo> spaceInfolistTemp = new ArrayList<SpaceInfo>();
                for (SpaceInfo sit : spaceinfolst) {
                    spaceInfolistTemp.add(sit);
                }
                if (callback != null) {
                    AdExecutorService.getInstance().executeCallback(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(spaceInfolistTemp);
                        }
                    });
                }
            }
        });
    }

    /**
     * 基于判定规则挑选一个最高优先级的位置广告
     */
    private static SpaceInfo chooseWinnerSpaceInfo(SpaceInfo localsit, SpaceInfo spaceInfo2) {
        // Trace: if localsit is null, spaceInfo2 is returned (both null gives null); if only
        // spaceInfo2 is null, localsit wins. Otherwise compareTo > 1 picks spaceInfo2 and <= 0
        // picks localsit. Exactly 1 compares the top object from getSOIWinner: localsit wins if
        // spaceInfo2 has none or localsit's priority is strictly higher. Example: 300 vs 200 keeps
        // localsit, while 300 vs 300 keeps spaceInfo2.
        SpaceInfo spaceInfo = spaceInfo2;
        if (localsit != null) {
            if (spaceInfo2 == null) {
                spaceInfo = localsit;
            } else {
                int value = localsit.compareTo(spaceInfo2);
                if (value > 1) {
                    spaceInfo = spaceInfo2;
                } else if (value <= 0) {
                    spaceInfo = localsit;
                } else
                {
                    List<SpaceObjectInfo> soilst1 = AdMisc.getSOIWinner(localsit, localsit.spaceObjectList);
                    List<SpaceObjectInfo> soilst2 = AdMisc.getSOIWinner(spaceInfo2, spaceInfo2.spaceObjectList);
                    // An empty statement: when localsit has no winning object, spaceInfo2, already
                    // assigned, is kept.
                    if (soilst1 == null || soilst1.isEmpty())
                        ;
                    else if (soilst2 == null || soilst2.isEmpty()) {
                        spaceInfo = localsit;
                    } else {
                        SpaceObjectInfo soi1 = soilst1.get(0);
                        SpaceObjectInfo soi2 = soilst2.get(0);
                        if (soi1 == null)
                            ;
                        else if (soi2 == null) {
                            spaceInfo = localsit;
                        } else
                        // 大于。localsit优先级更高，则localsit胜出
                        if (soi1.priority > soi2.priority) {
                            spaceInfo = localsit;
                        }
                    }
                }
            }
        }
        return spaceInfo;
    }

    /**
     * Stores the space as the current announcement before comparing it with the page's
     * announcement. It is shown only if the winner has the same hash code as the given space;
     * otherwise the failure is logged and nothing is drawn.
     */
    private void showAnnouncement(Activity activity, SpaceInfo localSpaceInfoTable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DataPoolWrapper.getInstance().setAnnouncementSpaceInfo(localSpaceInfoTable);

        SpaceInfo pageAnnouncement = DataPoolWrapper.getInstance().getAnnouncementByPage(localSpaceInfoTable.appId, localSpaceInfoTable.androidViewId);
        SpaceInfo localSpaceInfo = localSpaceInfoTable;
        SpaceInfo sit = chooseWinnerSpaceInfo(localSpaceInfoTable, pageAnnouncement);
        if (sit.hashCode() != localSpaceInfo.hashCode()) {
            AdLog.e("addAnnouncement failed!winner spaceinfo is : " + sit);
            return;
        }
        showDynamicAdvertisement(activity, sit);
    }

    /**
     * Converts to SpaceInfoTable only to check required fields; a null multiStyle, object list,
     * appId or viewId returns silently. Only announcement-style spaces are then shown.
     */
    public void addAnnouncement(Activity activity, SpaceInfo spaceInfo) {
        if (activity == null || spaceInfo == null) {
            return;
        }
        SpaceInfoTable sit = AdMisc.convert(spaceInfo);
        if (sit.multiStyle == null) {
            return;
        }
        if (sit.spaceObjectList == null) {
            return;
        }
        if (sit.appId == null) {
            return;
        }
        if (sit.viewId == null) {
            return;
        }
        if (CdpConstant.MULTI_STYLE_ANNOUNCEMENT.equalsIgnoreCase(spaceInfo.multiStyle)) {
            showAnnouncement(activity, spaceInfo);
        }
    }

    /**
     * Defaults to a closable announcement.
     */
    public void addAnnouncement(Activity activity, String adContent) {
        addAnnouncement(activity, adContent, true);
    }

    /**
     * No action URL and no space code, so the page-level mode is used.
     */
    public void addAnnouncement(Activity activity, String adContent, boolean canClose) {
        addAnnouncement(activity, adContent, null, canClose, null);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addAnnouncement(Activity activity, String adContent, String actionUrl, boolean canClose, String spaceCode) {
        // A null activity is accepted when a space code is given, because the space-code mode does
        // not touch the activity. Without a space code, the page mode needs a non-null activity.
        if (activity == null && spaceCode == null) {
            return;
        }
        String appId = null;
        String viewId = null;
        if (StringUtils.isEmpty(spaceCode)) {
            appId = getAppId(activity);
            viewId = activity.getClass().getName();
            if (viewId == null) {
                AdLog.e("addAnnouncement appId == null || viewId == null " + activity);
                return;
            }
        }
        SpaceInfo spaceInfo = new SpaceInfo();
        // In page mode the space code is the Activity class name, the same tag
        // removeAnnouncement(Activity) looks up to hide the view.
        spaceInfo.spaceCode = StringUtils.isEmpty(spaceCode) ? activity.getClass().getName() : spaceCode;
        spaceInfo.height = 36; // 此处固定高度为36
        spaceInfo.location = CdpAdPosition.FULL.name(); // type为FULL
        spaceInfo.appId = appId;
        spaceInfo.androidViewId = viewId;
        spaceInfo.multiStyle = CdpConstant.MULTI_STYLE_ANNOUNCEMENT; // 多样式设置为公告
        SpaceObjectInfo soi = new SpaceObjectInfo();
        soi.objectId = "local"; // 广告ID
        soi.content = adContent; // 广告内容
        // chooseWinnerSpaceInfo compares this priority against the page's existing announcement
        // when compareTo returns 1.
        soi.priority = 300; // 广告优先级
        soi.actionUrl = actionUrl; // 广告动作URL
        soi.behaviors = new ArrayList<SpaceObjectBehavior>();
        SpaceObjectBehavior sob = new SpaceObjectBehavior();
        // A closable announcement gets the close-after-shut behavior; otherwise it is always
        // shown.
        if (true == canClose) {
            sob.behavior = CdpConstant.BEHAVIOR_CLOSE_AFTER_SHUT;
        } else {
            sob.behavior = CdpConstant.BEHAVIOR_ALWAYS;
        }
        soi.behaviors.add(sob);
        spaceInfo.spaceObjectList = new ArrayList<SpaceObjectInfo>();
        spaceInfo.spaceObjectList.add(soi);
        // Page mode draws through showAnnouncement. Space-code mode stores the space in the pool's
        // view-announcement map and, on the executor, pushes it to the registered view callback
        // whose key starts with "spaceCode+"; if none is registered, only the stored copy remains.
        if (StringUtils.isEmpty(spaceCode)) {
            showAnnouncement(activity, spaceInfo);
        } else {
            DataPoolWrapper.getInstance().viewAnnouncementSpaceInfoMap().put(spaceCode, spaceInfo);
            AdLog.d("addViewAnnouncement " + spaceInfo);
            AdExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    IAdDataChangeCallBack adViewCallback = getAdvertisementViewCallBackBySpaceCode(spaceInfo.spaceCode);
                    if (adViewCallback != null) {
                        adViewCallback.onChange(spaceInfo);
                    }
                }
            });
        }
    }

    /**
     * Removes only the stored view announcement and reports whether one existed; no view callback
     * is notified and no view is touched.
     */
    public boolean removeAnnouncement(String spaceCode) {
        boolean ret = false;
        if (StringUtils.isNotEmpty(spaceCode)) {
            SpaceInfo spaceInfo = DataPoolWrapper.getInstance().viewAnnouncementSpaceInfoMap().remove(spaceCode);
            if (spaceInfo != null) {
                ret = true;
            }
            AdLog.d("removeAnnouncement " + spaceCode);
        }
        return ret;
    }

    /**
     * Clears the stored announcement only when its app id and view id match this page, ignoring
     * case. The view tagged with the class name is then hidden (GONE), not detached.
     */
    public void removeAnnouncement(Activity activity) {
        if (activity == null) {
            return;
        }
        String appId = getAppId(activity);
        String viewId = activity.getClass().getName();
        if (viewId == null) {
            AdLog.e("removeAnnouncement appId == null || viewId == null " + activity);
            return;
        }
        SpaceInfo si = DataPoolWrapper.getInstance().getAnnouncementSpaceInfo(getAppId(activity), activity.getClass().getName());
        if (si == null) {
            return;
        }
        if (appId.equalsIgnoreCase(si.appId) && viewId.equalsIgnoreCase(si.androidViewId)) {
            DataPoolWrapper.getInstance().setAnnouncementSpaceInfo(null);
            ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View view = parentView.findViewWithTag(activity.getClass().getName());
            if (view != null) // 不存在不处理
            {
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Empty keys and null callbacks are ignored. The put happens later on the executor, so the
     * callback may not be in the map yet when this returns.
     */
    @Override
    public void registerAdvertisementViewCallBack(final String key, final IAdDataChangeCallBack callback) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        if (callback != null) {
            AdExecutorService.getInstance().execute(new Runnable() {

                public void run() {
                    AdLog.d("registerAdvertisementViewCallBack:" + key);
                    callBackMap.put(key, callback);
                }
            });
        }
    }

    @Override
    public void unregisterAdvertisementViewCallBack(final String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // Removal is also deferred to the executor, so a callback can still be found briefly after
        // this returns.
        AdExecutorService.getInstance().execute(new Runnable() {
            public void run() {
                AdLog.d("unregisterAdvertisementViewCallBack:" + key);
                if (callBackMap.get(key) != null) {
                    callBackMap.remove(key);
                }
            }
        });
    }

    /**
     * 不会线程切换，注意调用的上下文
     */
    public IAdDataChangeCallBack getAdvertisementViewCallBackBySpaceCode(String spaceCode) {
        // Scans every key on the caller's thread. The "+" after the code keeps "A" from matching
        // "AB+x". If several keys match, the last one in the map's iteration order wins.
        String thisKey = null;
        Set<String> keyList = callBackMap.keySet();
        for (Iterator<String> iterator = keyList.iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (key.startsWith(spaceCode + "+")) {
                thisKey = key;
            }
        }
        return thisKey == null ? null : callBackMap.get(thisKey);
    }

    /**
     * Removes every callback whose key ends with "+" plus this Activity's class name. Removing
     * through the key-set iterator also removes the entry from the map. The null check runs inside
     * the task, on the executor.
     */
    public void unregisterAdvertisementViewCallBackByActivity(final android.app.Activity activity) {
        AdExecutorService.getInstance().execute(new Runnable() {
            public void run() {
                if (activity == null) {
                    return;
                }
                String actictiyName = activity.getClass().getName();
                Set<String> keyList = callBackMap.keySet();
                for (Iterator<String> iterator = keyList.iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    if (key.endsWith("+" + actictiyName)) {
                        iterator.remove();
                        AdLog.d("unregisterAdvertisementViewCallBack:" + key);
                    }
                }
            }
        });

    }

    /**
     * Because empty appId and androidViewId already return false, the result is true only when
     * activityName is non-empty, appid equals spaceInfo.appId ignoring case, and androidViewId is
     * "*" or equals activityName ignoring case. Example: appId "2021" with viewId "*" matches any
     * named page of app "2021".
     */
    @Override
    public boolean isMatchSpaceInfo(SpaceInfo spaceInfo, String appid, String activityName) {
        if (spaceInfo == null) {
            return false;
        }
        if (StringUtils.isEmpty(spaceInfo.appId)) {
            return false;
        }
        if (StringUtils.isEmpty(spaceInfo.androidViewId)) {
            return false;
        }
        return StringUtils.isEmpty(activityName) ? false
                : ((TextUtils.isEmpty(spaceInfo.appId)
                && "*".equalsIgnoreCase(spaceInfo.androidViewId))
                || ((TextUtils.isEmpty(spaceInfo.appId)
                && activityName.equalsIgnoreCase(spaceInfo.androidViewId))
                || (StringUtils.equalsIgnoreCase(appid, spaceInfo.appId)
                && activityName.equalsIgnoreCase(spaceInfo.androidViewId))
                || (StringUtils.equalsIgnoreCase(appid, spaceInfo.appId)
                && "*".equalsIgnoreCase(spaceInfo.androidViewId))));
    }

    @Override
    public ActionExecutor getActionExecutor() {
        return this.actionExecutor;
    }

    @Override
    public void setActionExecutor(final ActionExecutor executor) {
        this.actionExecutor = executor;
    }

    @Override
    public String getUserId() {
        return this.userId;
    }

    /**
     * Saves with commit, so a service instance built later restores this user in its constructor.
     */
    @Override
    public void setUserId(final String userId) {
        this.userId = userId;
        sharedPreferences.putString("AdLastLoginUser", this.userId);
        sharedPreferences.commit();

    }

    /**
     * Returns the live map, not a copy; changes made by callers affect refresh and callback
     * lookup.
     */
    @Override
    public Map<String, IAdDataChangeCallBack> getAdvertisementViewCallBackMap() {
        return this.callBackMap;
    }

    @Override
    public void removeAdvertisement(final Activity activity, final String spaceCode) {
        if (activity == null) {
            return;
        }
        // On the main thread the removal runs directly; otherwise it is posted to the Activity's
        // UI thread.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            removeADbySpaceCode(activity, spaceCode);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeADbySpaceCode(activity, spaceCode);
                }
            });
        }

    }

    /**
     * Looks up the view tagged with spaceCode under the content root on the calling thread. An
     * advertisement container keeps its place but is cleared, and its lastShowSpaceInfo is reset;
     * any other view is detached from its parent. Exceptions, such as a missing content root, are
     * logged.
     */
    public void removeADbySpaceCode(Activity activity, String spaceCode) {
        try {
            ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
            final View adView = parentView.findViewWithTag(spaceCode);
            if (adView != null) {
                if (adView instanceof CdpAdvertisementView) {
                    final CdpAdvertisementView pitAdview = (CdpAdvertisementView) adView;
                    if (pitAdview.getLogic() instanceof CdpAdvertisementViewLogic) {
                        final CdpAdvertisementViewLogic logic = (CdpAdvertisementViewLogic) pitAdview.getLogic();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                logic.lastShowSpaceInfo = null;
                                logic.removeAllViews();
                                AdLog.d("removePitView " + spaceCode);
                            }
                        });
                    }
                } else {
                    final ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                parent.removeView(adView);
                                AdLog.d("removeDynamic " + spaceCode);

                            }
                        });
                    }
                }

            }
        } catch (Exception e) {
            AdLog.e("removeADbySpaceCode:", e);
        }
    }

    /**
     * Returns the same list object it was given (null for null) after calling
     * AdMisc.filterSpaceInfo and AdMisc.isResCached on each entry.
     */
    public List<SpaceInfo> checkValidSpaceInfo(List<SpaceInfo> spaceInfos) {
        if (spaceInfos == null) {
            return null;
        } else {
            for (Iterator<SpaceInfo> iterator = spaceInfos.iterator(); iterator.hasNext(); ) {
                SpaceInfo spaceInfo = iterator.next();
                AdMisc.filterSpaceInfo(spaceInfo);
                AdMisc.isResCached(spaceInfo);
            }
        }

        return spaceInfos;
    }

    /**
     * 根据spacecode移除广告容器
     */
    public void removeAdviewBySpaceCode(final String spaceCode) {
        // Works on whatever Activity is currently on top; if it is gone or finishing, only a
        // warning is logged.
        final Activity activity = (Activity) getMicroApplicationContext().getTopActivity().get();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeADbySpaceCode(activity, spaceCode);
                }
            });
        } else {
            AdLog.w("removeAdviewBySpaceCode:activity not available");
        }
    }

    /**
     * 根据adview对象移除广告容器
     */
    public void removeAdviewByView(final View adview) {
        // Captures the parent now and posts the removal to the view's own queue; a failure while
        // removing is logged.
        if (adview != null && adview.getParent() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) adview.getParent();
            adview.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        parent.removeView(adview);
                        AdLog.d("removeAdviewByView");
                    } catch (Exception e) {
                        AdLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 根据spacecode更新广告
     */
    public void updateAdvertisementBySpaceCode(String spaceCode) {
        // The view lookup runs on the caller's thread. A container is refreshed in place after its
        // last shown space is cleared; any other tagged view is re-shown through the VIEWID
        // trigger path after an executor lookup by space code.
        final Activity activity = (Activity) getMicroApplicationContext().getTopActivity().get();
        if (activity != null && !activity.isFinishing()) {
            ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
            final View adView = parentView.findViewWithTag(spaceCode);
            if (adView != null) {
                if (adView instanceof CdpAdvertisementView) {
                    final CdpAdvertisementView pitAdview = (CdpAdvertisementView) adView;
                    if (pitAdview.getLogic() instanceof CdpAdvertisementViewLogic) {
                        CdpAdvertisementViewLogic logic = (CdpAdvertisementViewLogic) pitAdview.getLogic();
                        logic.lastShowSpaceInfo = null;
                        logic.updateSpaceCode(spaceCode);
                    }
                } else {
                    final String tempSpaceCode = spaceCode;
                    AdExecutorService.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            SpaceInfo spaceInfo = DataPoolWrapper.getInstance().getSpaceInfoByCode(tempSpaceCode);
                            showAdForTrigger(activity, spaceInfo, TriggerType.VIEWID);
                        }
                    });
                }

            }
        } else {
            AdLog.w("updateAdvertisementBySpaceCode:activity not available");
        }
    }

    /**
     * Returns a space only if it is cached and its resources are downloaded. Otherwise it starts
     * loading the resources and returns null, so a later call can succeed.
     */
    public SpaceInfo getCacheSpaceInfoBySpaceCode(String spaceCode) {
        if (StringUtils.isEmpty(spaceCode)) {
            return null;
        }
        SpaceInfo spaceInfo = AdMisc.filterSpaceInfo(DataPoolWrapper.getInstance().getSpaceInfoByCodeFromCache(spaceCode));
        AdLog.d("getCacheSpaceInfoBySpaceCode " + spaceInfo);
        if (!AdMisc.isResCached(spaceInfo)) {
            AdLog.d("res source is no cached ! spaceCode=" + spaceCode);
            AdMisc.tryToLoadRes(spaceInfo);
            return null;
        }
        return spaceInfo;
    }

    /**
     * A null hash code returns null; the result can also be a reference whose page has already
     * been collected.
     */
    public java.lang.ref.WeakReference<H5Page> getH5PageByWebView(java.lang.Integer webViewHashCode) {
        java.lang.ref.WeakReference<H5Page> h5PageRef = null;
        if (webViewHashCode != null) {
            h5PageRef = h5PageMap.get(webViewHashCode);
        }
        return h5PageRef;
    }

    /**
     * An empty or null URL returns null without consulting the image cache.
     */
    public String queryCacheImgPath(String url) {
        if (!TextUtils.isEmpty(url)) {
            return AdMisc.getImageLocalPathCache(url);
        }
        return null;
    }

    public boolean isSameSpaceInfo(SpaceInfo spaceInfo1, SpaceInfo spaceInfo2) {
        // Trace: the same reference, including both null, gives true; exactly one null gives false
        // through the XOR; otherwise equals decides.
        return spaceInfo1 == spaceInfo2 ? true : spaceInfo1 == null ^ spaceInfo2 == null ? false : spaceInfo1.equals(spaceInfo2);
    }

    @Override
    public void refresh(final IRefreshZoneCallBack callBack) {
        // Collects the zone code decoded from every registered view key, so refresh targets only
        // spaces that currently have a view callback.
        final List<String> zones = new ArrayList<String>();
        for (String key : callBackMap.keySet()) {
            String zoneCode = CdpAdvertisementViewLogic.decodeKey(key);
            if (!TextUtils.isEmpty(key)) {
                zones.add(zoneCode);
            }
        }

        // onStart fires synchronously on the caller's thread, before the fetch is scheduled.
        if (callBack != null) {
            callBack.onStart();
        }

        AdExecutorService.getInstance().executeConcurrentTask(new Runnable() {
            @Override
            public void run() {
                // Forces a remote fetch on the concurrent executor. onEnd fires before results are
                // dispatched; on success each space goes to its view callback, and on failure each
                // code's callback receives null so the view can clear itself.
                fetchSpaceInfos(zones, Collections.<String, String>emptyMap(), true,
                        new IAdGetSpaceInfoCallBack() {
                            @Override
                            public void onSuccess(List<SpaceInfo> adSpaceInfo) {
                                if (callBack != null) {
                                    callBack.onEnd();
                                }
                                if (CollectionUtils.size(adSpaceInfo) != 0) {
                                    for (SpaceInfo spaceInfo : adSpaceInfo) {
                                        IAdDataChangeCallBack viewCallBack = getAdvertisementViewCallBackBySpaceCode(spaceInfo.spaceCode);
                                        if (viewCallBack != null) {
                                            viewCallBack.onChange(spaceInfo);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(List<String> adSpaceCodes) {
                                if (callBack != null) {
                                    callBack.onEnd();
                                }
                                if (CollectionUtils.size(adSpaceCodes) == 0) {
                                    return;
                                }
                                for (String adSpaceCode : adSpaceCodes) {
                                    IAdDataChangeCallBack viewCallBack = getAdvertisementViewCallBackBySpaceCode(adSpaceCode);
                                    if (viewCallBack != null) {
                                        viewCallBack.onChange(null);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * isTriggerAllowed refuses only VIEWID on non-native pages; URL is never refused.
     */
    enum TriggerType {
        VIEWID,//严格页面路由
        URL;//放开严格页面路由
    }
}
