/*
 * Declares the ad service contract as abstract methods on an ExternalService, leaving every
 * behavior to subclasses. Some lookups return a SpaceInfo directly, such as the cached and splash
 * queries, while others report only through callbacks. Single-space lookups use
 * IAdGetSingleSpaceInfoCallBack, and batch lookups use IAdGetSpaceInfoCallBack. The host's
 * ActionExecutor and the user id are held through get and set pairs, and a view callback
 * registered under a key is removed by that same key.
 */
package com.mpaas.cdp;

import android.app.Activity;
import android.view.ViewGroup;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.mpaas.cdp.biz.IAdDataChangeCallBack;
import com.mpaas.cdp.structure.SpaceInfo;

import java.util.List;
import java.util.Map;

/**
 * 广告服务：按展位获取广告、展示、开屏与反馈
 */
public abstract class CdpAdvertisementService extends ExternalService {

    public abstract void checkAndShowAdInH5(Activity activity, ViewGroup view, String url, String h5Param);

    public abstract void initialized(Map<String, String> extInfo, IAdGetSpaceInfoCallBack callBack);

    /**
     * Returns a SpaceInfo and also takes a callback, unlike queryCachedSpaceInfo, which takes only
     * the code.
     */
    public abstract SpaceInfo getSpaceInfoByCodeWithCache(String spaceCode, Map<String, String> extInfo,
                                                          IAdGetSingleSpaceInfoCallBack callback);

    public abstract SpaceInfo getSpaceInfoSplash(Map<String, String> extInfo, IAdGetSingleSpaceInfoCallBack callback);

    public abstract boolean checkIfSplashPrepared();

    public abstract void showAD(Activity activity, SpaceInfo spaceInfo, IAdEventHandler handler);

    /**
     * Deprecated form of doSplash that also takes an IAdEventHandler; the two-argument overload
     * takes none.
     */
    @Deprecated
    public abstract void doSplash(Activity activity, Map<String, String> extInfo, IAdEventHandler handler);

    public abstract void doSplash(Activity activity, Map<String, String> extInfo);

    public abstract void getSpaceInfoByCode(String spaceCode, IAdGetSingleSpaceInfoCallBack callback);

    public abstract void getSpaceInfoByCode(String spaceCode, Map<String, String> extInfo, boolean immediately,
                                            IAdGetSingleSpaceInfoCallBack callback);

    public abstract void batchGetSpaceInfoByCode(List<String> spaceCodeList, Map<String, String> extInfo,
                                                 boolean immediately, IAdGetSpaceInfoCallBack callback);

    public abstract SpaceInfo queryCachedSpaceInfo(String spaceCode);

    /**
     * The key is what unregisterAdvertisementViewCallBack needs later to remove this callback.
     */
    public abstract void registerAdvertisementViewCallBack(String key, IAdDataChangeCallBack callback);

    public abstract void unregisterAdvertisementViewCallBack(String key);

    public abstract ActionExecutor getActionExecutor();

    public abstract void setActionExecutor(ActionExecutor executor);

    public abstract String getUserId();

    public abstract void setUserId(String userId);

    public abstract void removeAdvertisement(Activity activity, String spaceCode);

    public abstract void refresh(IRefreshZoneCallBack callBack);

    public interface IAdGetSingleSpaceInfoCallBack {
        void onSuccess(SpaceInfo spaceInfo);

        void onFail();
    }

    public interface IAdGetSpaceInfoCallBack {
        void onSuccess(List<SpaceInfo> spaceInfos);

        /**
         * Failure is reported as the requested space codes, not as SpaceInfo objects.
         */
        void onFail(List<String> spaceCodes);
    }

    /**
     * 开屏等广告的关闭与跳转
     */
    public interface IAdEventHandler {
        void onClosed(SpaceInfo spaceInfo);

        void onJump(SpaceInfo spaceInfo);
    }

    /**
     * Brackets a refresh with a start and an end notification.
     */
    public interface IRefreshZoneCallBack {
        void onStart();

        void onEnd();
    }
}
