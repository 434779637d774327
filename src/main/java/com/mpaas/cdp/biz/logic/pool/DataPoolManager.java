/*
 * Drives the initial space query. checkAndInitAds asks DataPoolInit whether a query may run, then
 * initialSpaceInfo runs it. The result is stored in DataPool as a remote update so the database
 * keeps it, its resources are preloaded, and the callback is told the outcome.
 */
package com.mpaas.cdp.biz.logic.pool;

import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum DataPoolManager {
    API;

    private DataResourcePreload resourcePreload = new DataResourcePreload();

    public static final String TAG = DataPoolManager.class.getName();

    public final void initialSpaceInfo(Map<String, String> extInfo, CdpAdvertisementService.IAdGetSpaceInfoCallBack callBack) {
        List<SpaceInfo> spaceInfoList = DataPoolInit.init(extInfo);

        DataPool.API.update(spaceInfoList);
        preloadResources(spaceInfoList);
        if (callBack != null) {
            // An empty result, including one from a failed RPC, goes to onFail with an empty code
            // list.
            if (spaceInfoList.isEmpty()) {
                callBack.onFail(new ArrayList<String>());
            } else {
                callBack.onSuccess(spaceInfoList);
            }
        }
    }

    public final void preloadResources(List<SpaceInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Preloading iterates a copy, so the caller's list is not walked directly.
        ArrayList<SpaceInfo> spaceInfoArrayList = new ArrayList<SpaceInfo>();
        spaceInfoArrayList.addAll(list);
        for (SpaceInfo spaceInfo : spaceInfoArrayList) {
            resourcePreload.preload(spaceInfo);
        }
    }

    public final void checkAndInitAds(Map<String, String> extInfo, CdpAdvertisementService.IAdGetSpaceInfoCallBack callBack) {
        AdLog.d("checkAndInitAds");

        boolean isNeedInit = DataPoolInit.API.checkAndInitAds();
        // When the gate refuses, the callback is never invoked.
        if (!isNeedInit) {
            AdLog.d("do not need to request init rpc");
            return;
        }
        initialSpaceInfo(extInfo, callBack);

    }
}
