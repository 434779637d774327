/*
 * Runs the initial space query RPC and decides when it may run again. init takes or builds a query
 * request and calls the business service. It reports start, success or failure through MdapUtil.
 * On a successful response it returns the space list and tells every registered ad data-change
 * callback to refresh. checkAndInitAds is a gate: a new query is allowed only after the throttle
 * window has passed, when the update check agrees and when no space entries are cached yet.
 */
package com.mpaas.cdp.biz.logic.pool;

import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.IAdDataChangeCallBack;
import com.mpaas.cdp.biz.IBizInternalService;
import com.mpaas.cdp.biz.impl.AdBizImpl;
import com.mpaas.cdp.biz.logic.rpc.SpaceQueryBuilder;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.misc.MdapUtil;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;
import com.mpaas.cdp.util.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public enum DataPoolInit {
    API;

    /**
     * 上次拉取数据的时间戳
     */
    private Long lastCheckTime;

    /**
     * Callbacks are looked up only when the advertisement service implements IBizInternalService.
     * Each non-null callback gets onChange(null), and the key is logged even when its callback is
     * null.
     */
    private static void notifyAdCallbacks() {
        CdpAdvertisementService advertisementService = MCdpApi.API.api().getCdpAdvertisementService();
        if (advertisementService == null) {
            return;
        }
        if (!(advertisementService instanceof IBizInternalService)) {
            return;
        }
        final IBizInternalService bizService = (IBizInternalService) advertisementService;
        final Map<String, IAdDataChangeCallBack> map = bizService.getAdvertisementViewCallBackMap();
        if (map == null || map.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, IAdDataChangeCallBack>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, IAdDataChangeCallBack> entry = iterator.next();
            if (entry != null) {
                IAdDataChangeCallBack callback = entry.getValue();
                if (callback != null) {
                    callback.onChange(null);
                }
                AdLog.d("AdExecutorService.init完毕，完成坑位回调:" + entry.getKey());
            }
        }
    }

    public static List<SpaceInfo> init(SpaceQueryReq spaceQueryReq) {
        List<SpaceInfo> list;
        // A null request returns an empty list with no RPC and no report.
        if (spaceQueryReq == null) {
            list = new ArrayList<SpaceInfo>();
            return list;
        }

        AdLog.d("INITRPC START");
        AdLog.d("INITRPC HEADER : " + (spaceQueryReq != null ? spaceQueryReq.toString() : ""));

        list = new ArrayList<SpaceInfo>();

        try {
            SpaceQueryResp spaceQueryResp = new AdBizImpl().initialSpaceInfo(spaceQueryReq);

            MdapUtil.reportRpc("init", "RPC_Start");

            // Reporting follows isRpcSuccess, while copying the list and notifying callbacks
            // follow the separate isSuccess check.
            if (SpaceQueryResp.isRpcSuccess(spaceQueryResp)) {
                AdLog.d("INITRPC RPC RESULT :" + (spaceQueryResp != null ? spaceQueryResp.toString() : ""));
                MdapUtil.reportRpc("init", "RPC_Fetch_Success");
            } else {
                MdapUtil.reportRpc("init", "RPC_Failure");
            }

            if (SpaceQueryResp.isSuccess(spaceQueryResp)) {
                list.addAll(spaceQueryResp.spaceInfoList);
                MdapUtil.reportRpc("init", "RPC_Fetch_Success");

                AdLog.d("INITRPC RESULT :" + (spaceQueryResp != null ? spaceQueryResp.toString() : ""));

                notifyAdCallbacks();

            } else {
                AdLog.d("INITRPC RESULT FAILED: " + (spaceQueryResp != null ? spaceQueryResp.toString() : ""));
            }

        } catch (Exception t) {
            // Any exception from the call is reported as a failure and leaves the list empty.
            MdapUtil.reportRpc("init", "RPC_Failure");
        }
        return list;
    }

    public static List<SpaceInfo> init() {
        return init(Collections.<String, String>emptyMap());
    }

    public static List<SpaceInfo> init(Map<String, String> extInfo) {
        return init(SpaceQueryBuilder.createSpaceQueryReq(extInfo));
    }

    private static boolean shouldUpdate() {

        return AdMisc.isNeedUpdate();
    }

    public final Boolean checkAndInitAds() {
        // 5分钟内只请求一次，避免启动了应用后，很多页面都同时启动了，造成相应的请求了
        final Boolean isinit;
        // lastCheckTime is stamped only when the gate opens, so refused checks do not restart the
        // window. Example: if a query is allowed at t, a call at t+299999 ms is refused, and one
        // at t+300000 ms goes on to the other checks.
        if (lastCheckTime != null && System.currentTimeMillis() - lastCheckTime < 300000L) {
            isinit = false;
        } else if (!shouldUpdate()) {
            isinit = false;
        } else {
            final List<SpaceInfo> spaceInfoList = DataPoolWrapper.getInstance().getSpaceInfoList();
            // A non-empty cache means data already exists, so the RPC is skipped and no timestamp
            // is recorded.
            if (spaceInfoList != null && !spaceInfoList.isEmpty()) {
                isinit = false;
            } else {
                lastCheckTime = System.currentTimeMillis();
                isinit = true;
            }
        }
        return isinit;
    }
}
