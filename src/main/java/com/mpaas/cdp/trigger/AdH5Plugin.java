/*
 * Serves ad requests from H5 pages over the JS bridge. handleEvent sends each action name to a
 * private handler, which reads the event parameters and answers INVALID_PARAM when a required
 * value is missing. The handlers then get the ad service through MCdpApi and either reply through
 * a bridge callback or hand work to AdExecutorService. Handled actions always return true, even
 * when no reply is sent. The action names in onPrepare match those in handleEvent.
 */
package com.mpaas.cdp.trigger;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.impl.AdSpaceBehaviorManager;
import com.mpaas.cdp.impl.CdpAdvertisementServiceImpl;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Advertisement JS-API.
 *
 */
public class AdH5Plugin implements H5Plugin {

	/**
	 * Returns false for unrecognised actions, leaving them unhandled; both feedback actions share
	 * one handler.
	 */
	@Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        final String action = event.getAction();
        AdLog.d("AdH5Plugin handle action: "+ action);
        if ("getCdpSpaceInfo".equals(action)) {
            return getSpaceInfo(event, context);
        } else if( "cdpFeedback".equals(action) || "cdpFeedbackForServer".equals(action)){
            return handleFeedback(event, context);
        }else if( "getCdpSpaceInfos".equals(action)){
            return getSpaceInfos(event, context);
        } else if ("cdpUpdateView".equals(action)) {
            return updateView(event, context);
        } else if ("cdpRemoveView".equals(action)) {
            return removeView(event, context);
        }
        return false;
    }

    private boolean getSpaceInfo(final H5Event event, final H5BridgeContext context) {
        JSONObject param = event.getParam();
        String spaceCode = param.getString("spaceCode");
        // A missing or unparseable "immediately" value leaves forceRequest false and the exception
        // is swallowed.
        boolean forceRequest = false;
        try{
            if (param.containsKey("immediately")) {
                forceRequest = param.getBoolean("immediately");
            }
        }catch (Exception e){
        }
        // Only the key's presence matters, so "multiCallback": false still keeps the callback open
        // for further results.
        final boolean multiCallback = param.containsKey("multiCallback");
        if (StringUtils.isEmpty(spaceCode)) {
            context.sendError(event, H5Event.Error.INVALID_PARAM);
            return true;
        }
        // Each extInfo value is turned into a string with String.valueOf, so a JSON null becomes
        // "null"; any exception drops the whole map and the request goes ahead without it.
        Map<String, String> extInfo = null;
        try {
            if (param.getJSONObject("extInfo") != null && param.getJSONObject("extInfo").entrySet() != null) {
                extInfo = new HashMap<>();
                for (Map.Entry<String, Object> entry : param.getJSONObject("extInfo").entrySet()) {
                    if (entry != null && entry.getKey() != null){
                        extInfo.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
        }catch (Exception e){
            extInfo = null;
        }
        AdLog.d("AdH5Plugin.handleEvent extInfo:  " + extInfo);
        CdpAdvertisementService advertisementService = MCdpApi.API.api().getCdpAdvertisementService();
        // Returns true without sending a result or an error to the page.
        if (advertisementService == null){
            AdLog.w("advertisementService == null");
            return true;
        }
        // With multiCallback the bridge callback stays registered, so later results from the
        // service reach the page too; a failure is reported as a null result rather than an error.
        CdpAdvertisementService.IAdGetSingleSpaceInfoCallBack callBack = new CdpAdvertisementService.IAdGetSingleSpaceInfoCallBack() {
            @Override
            public void onSuccess(SpaceInfo spaceInfo) {
                if(!multiCallback)
                    context.sendBridgeResult((JSONObject) JSON.toJSON(spaceInfo));
                else
                    context.sendBridgeResultWithCallbackKept((JSONObject) JSON.toJSON(spaceInfo));
            }

            @Override
            public void onFail() {
                if(!multiCallback)
                    context.sendBridgeResult(null);
                else
                    context.sendBridgeResultWithCallbackKept(null);
            }
        };
        advertisementService.getSpaceInfoByCode(spaceCode, extInfo, forceRequest, callBack);
        return true;
    }

    /**
     * Same flow as getSpaceInfo but for a list of codes given as a JSON array string, answered
     * with one object keyed by space code.
     */
    private boolean getSpaceInfos(final H5Event event, final H5BridgeContext context) {

        JSONObject param = event.getParam();

        List<String> spaceCodes = null;
        try {
            String spaceCodeJSON = param.getString("spaceCodes");
            // A parse failure returns true without any reply, whereas a missing or empty list gets
            // INVALID_PARAM below.
            spaceCodes = JSONArray.parseArray(spaceCodeJSON, String.class);
        }catch (Exception e){
            //ignore
            return true;
        }

        if (spaceCodes == null || spaceCodes.size() == 0) {
            context.sendError(event, H5Event.Error.INVALID_PARAM);
            return true;
        }

        boolean forceRequest = false;
        try{
            if (param.containsKey("immediately")) {
                forceRequest = param.getBoolean("immediately");
            }
        }catch (Exception e){
        }
        final boolean multiCallback = param.containsKey("multiCallback");

        Map<String, String> extInfo = null;
        try {
            if (param.getJSONObject("extInfo") != null
                    && param.getJSONObject("extInfo").entrySet() != null) {
                extInfo = new HashMap<>();
                for (Map.Entry<String, Object> entry : param.getJSONObject("extInfo").entrySet()) {
                    if (entry != null && entry.getKey() != null){
                        extInfo.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
        } catch (Exception e) {
            extInfo = null;
        }

        CdpAdvertisementService advertisementService = MCdpApi.API.api().getCdpAdvertisementService();
        AdLog.d("AdH5Plugin.handleEvent getCdpSpaceInfos" + param.getString("spaceCodes") + " extInfo:  " + extInfo);
        if (advertisementService == null) {
            AdLog.w("advertisementService == null");
            return true;
        }

        CdpAdvertisementService.IAdGetSpaceInfoCallBack callBack = new CdpAdvertisementService.IAdGetSpaceInfoCallBack() {
            @Override
            public void onSuccess(List<SpaceInfo> advertisements) {
                // Null spaces are skipped and a repeated spaceCode overwrites the earlier entry,
                // so the result has at most one space per code.
                JSONObject spaceResult = new JSONObject();
                if (advertisements != null) {
                    for (SpaceInfo spaceInfo : advertisements) {
                        if (spaceInfo != null) {
                            spaceResult.put(spaceInfo.spaceCode, spaceInfo);
                        }
                    }
                }
                if(!multiCallback)
                    context.sendBridgeResult(spaceResult);
                else
                    context.sendBridgeResultWithCallbackKept(spaceResult);
            }

            @Override
            public void onFail(List<String> spaceCodes) {
                if(!multiCallback)
                    context.sendBridgeResult(null);
                else
                    context.sendBridgeResultWithCallbackKept(null);
            }
        };
        advertisementService.batchGetSpaceInfoByCode(spaceCodes, extInfo, forceRequest, callBack);

        return true;
    }
    /**
     * Takes the space code from an embedded spaceInfo object when present, otherwise from the
     * spaceCode parameter, and needs objectId and behavior as well. A successful call sends no
     * bridge result.
     */
    private static boolean handleFeedback(final H5Event event, final H5BridgeContext context) {
        JSONObject param = event.getParam();
        String spaceCode;
        final SpaceInfo spaceInfo = param.getObject("spaceInfo", SpaceInfo.class);
        if (spaceInfo != null) {
            spaceCode = spaceInfo.spaceCode;
        } else {
            spaceCode = param.getString("spaceCode");
        }
        final String objectId = param.getString("objectId");
        final String behavior = param.getString("behavior");
        if (StringUtils.isEmpty(spaceCode)
            || StringUtils.isEmpty(objectId)
            || StringUtils.isEmpty(behavior)) {
            context.sendError(event, H5Event.Error.INVALID_PARAM);
            return true;
        }
        // The service is only checked here; the feedback itself goes to AdSpaceBehaviorManager.
        CdpAdvertisementService advertisementService = MCdpApi.API.api().getCdpAdvertisementService();
        if (advertisementService == null) {
            AdLog.w("advertisementService == null");
            return true;
        }
        AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback(behavior, spaceCode, objectId);
        return true;
    }

    /**
     * Validates on the calling thread, then refreshes the space on the executor, so the page gets
     * no result and any error stays in the background task.
     */
    private boolean updateView(final H5Event event, final H5BridgeContext context) {
        JSONObject param = event.getParam();
        final String spaceCode = param.getString("spaceCode");
        if (StringUtils.isEmpty(spaceCode)) {
            context.sendError(event, H5Event.Error.INVALID_PARAM);
            return true;
        }
        AdExecutorService.getInstance().executeConcurrentTask(new Runnable() {
            @Override
            public void run() {
                AdLog.d("AdH5Plugin.cdpUpdateView "+spaceCode);
                // Cast to the implementation class because updateAdvertisementBySpaceCode is not
                // on the interface.
                CdpAdvertisementServiceImpl advertisementService = (CdpAdvertisementServiceImpl) MCdpApi.API.api().getCdpAdvertisementService();
                if (advertisementService == null) {
                    AdLog.w("advertisementService == null");
                    return;
                }
                advertisementService.updateAdvertisementBySpaceCode(spaceCode);
            }
        });
        return true;
    }

    /**
     * Removes ad views either by the page's content view or by space code, and reports an
     * "AdClose" behavior for the given space and object in both cases.
     */
    private boolean removeView(final H5Event event, final H5BridgeContext context) {
        CdpAdvertisementService advertisementService = MCdpApi.API.api().getCdpAdvertisementService();
        if (advertisementService == null) {
            AdLog.w("advertisementService == null");
            return true;
        }
        JSONObject param = event.getParam();
        final String spaceCode = param.getString("spaceCode");
        final String objectId = param.getString("objectId");
        View topView = null;
        try {
            // Fails when the target is not an H5Page; the exception is logged and topView stays
            // null, so the space-code path is used instead.
            topView = ((H5Page)event.getTarget()).getContentView();
        }catch (Exception e){
            AdLog.e("cdpRemoveView", e);
        }

        // With a content view, removal runs on the calling thread and does not require spaceCode,
        // so "AdClose" may be reported with an empty code.
        if (topView != null) {
            AdLog.d("AdH5Plugin.cdpRemoveView "+spaceCode + " " + objectId);
            ((CdpAdvertisementServiceImpl) advertisementService).removeAdviewByView(topView);
            AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdClose", spaceCode, objectId );
        } else if (StringUtils.isEmpty(spaceCode)) {
            context.sendError(event, H5Event.Error.INVALID_PARAM);
            return true;
        }else {
            // Final copy captured by the anonymous Runnable.
            final CdpAdvertisementService advertisementService_bak = advertisementService;
            AdExecutorService.getInstance().executeConcurrentTask(new Runnable() {
                @Override
                public void run() {
                    AdLog.d("AdH5Plugin.cdpRemoveView "+spaceCode + " " + objectId);
                    ((CdpAdvertisementServiceImpl) advertisementService_bak).removeAdviewBySpaceCode(spaceCode);
                    AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdClose", spaceCode, objectId );
                }
            });
            
        }
        return true;
    }

    /**
     * Action names must stay in step with the checks in handleEvent.
     */
    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("getCdpSpaceInfo");
        filter.addAction("getCdpSpaceInfos");
        filter.addAction("cdpFeedback");
        filter.addAction("cdpFeedbackForServer");
        filter.addAction("cdpUpdateView");
        filter.addAction("cdpRemoveView");
    }

    @Override
    public void onInitialize(H5CoreNode n) {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Never intercepts, so events reach handleEvent unchanged.
     */
    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
