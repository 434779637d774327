/*
 * Forwards behaviour-tracking events from H5 pages to BehavorUtil_. trackEventData validates an
 * eventId and an optional data object, copies data into a plain Map, and adds the device id and,
 * when a user is cached, the user id. It then records the event and answers the page. Events named
 * click_function are recorded with their data exactly as sent, without those two fields.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mpaas.mas.adapter.api.MPLogger;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>描 述：H5上报数据插件</p>
 */
public class H5TrackEventDataApiPlugin extends H5SimplePlugin {

    private ArrayList<String> eventList = new ArrayList<>();

    public H5TrackEventDataApiPlugin() {
        eventList.add("trackEvent");
    }

    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5TrackEventDataApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("trackEvent");
        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        // There is no default branch, so any other action does nothing but still returns true.
        switch (event.getAction()) {
            case "trackEvent": {
                trackEventData(event, h5BridgeContext);
            }
            break;
        }
        return true;
    }

    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }


    /**
     * 上传埋点数据
     */
    private void trackEventData(H5Event event, H5BridgeContext bridgeContext) {
        // eventId must be a string and data, if present, a JSON object; on failure the checker
        // replies and nothing is recorded.
        if (!JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("eventId", true)
                .withJSONObject("data", false)
                .build())) {
            return;
        }
        if (!TextUtils.isEmpty(event.getParam().getString("eventId"))) {
            String businessId = event.getParam().getString("eventId");
            JSONObject dataJson = event.getParam().getJSONObject("data");
            MPLogger.debug("H5TrackEventDataApiPlugin", "eventId,data: " + businessId + "," +dataJson);
            // Without a data object no event is recorded, yet the page still receives the success
            // reply below.
            if (dataJson != null && !TextUtils.isEmpty(dataJson.toJSONString())) {
                // Round-trips through JSON text to get a new Map, so the added fields do not
                // change the event's own parameter object.
                Map data = JSONObject.parseObject(dataJson.toJSONString(), Map.class);
                // For any eventId except click_function, device_id and usr_id are added; e.g.
                // eventId "login" with {"a":1} is recorded as {a:1, device_id, usr_id} when a user
                // body is cached.
                if (data != null && !TextUtils.equals("click_function", businessId)) {
                    //统一添加参数
                    data.put("device_id", UTDevice.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext()));
                    UserBean userBean = AppCache.getInstance().getUserBean();
                    // usr_id is left out when no user is cached or the cached user has no body.
                    if (userBean != null && userBean.body != null) {
                        data.put("usr_id", userBean.body.getUser_id());
                    }
                }
                BehavorUtil_.getInstance_(event.getActivity()).addEvent(businessId, data);
            }
            // Only this success reply carries ok; the 1000 reply below leaves it out.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ok", true);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "1000");
            jsonObject.put("errorMessage", "缺少入参或参数错误");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }
}
