/*
 * Gives H5 pages a "httpRequest" JS API that sends an HTTP request natively and returns the
 * outcome to the page. getConfig() registers the plugin at page scope for that event, and
 * onPrepare() subscribes to it. handleEvent() checks the parameters before calling httpRequest().
 * That method builds a header map and sends a GET or a POST through OkhttpHelper. Each
 * OkhttpHelper callback converts the response or failure into a JSON object sent back through the
 * bridge context.
 */
package com.mobile.mbank.h5service.plugin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.net.OkhttpHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.h5biz.api.JsApiChecker;

import java.util.HashMap;
import java.util.Map;

public class H5HttpPlugin extends H5SimplePlugin {
    public H5HttpPlugin() {
    }

    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-h5service-h5service";
        config.className = H5HttpPlugin.class.getName();
        config.scope = "page";
        config.setEvents(new String[]{"httpRequest"});
        return config;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("httpRequest");
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        String action = event.getAction();
        if ("httpRequest".equals(action)) {
            // "url" and "method" are required, while "data" and "headers" are optional. When the
            // check fails, no request is made.
            if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                    .withString("url", true)
                    .withJSONObject("data", false)
                    .withString("method", true)
                    .withJSONArray("headers", false)
                    .build()))
                httpRequest(event, bridgeContext);
        }
        // Returns true for every event, including ones this method does nothing with.
        return true;
    }

    private void httpRequest(H5Event event, final H5BridgeContext bridgeContext) {
        String reqUrl = event.getParam().getString("url");
        JSONObject body = event.getParam().getJSONObject("data");
        String method = event.getParam().getString("method");
        JSONArray headers = event.getParam().getJSONArray("headers");
        Map<String, String> headerMap = new HashMap<>();
        // "headers" is optional
        if (headers != null) {
            // "headers" is an array of objects whose entries are merged into one map. A repeated
            // name keeps the last value, so [{"a":"1"},{"a":"2"}] sends a=2.
            for (int i = 0; i < headers.size(); i++) {
                JSONObject header = headers.getJSONObject(i);
                for (String key : header.keySet()) {
                    headerMap.put(key, header.getString(key));
                }
            }
        }
        // The method is upper-cased before it is compared, so "get" and "Get" both take this
        // branch.
        if (method.toUpperCase().equals("GET")) {
            OkhttpHelper.getInstance().get(reqUrl, headerMap, new IResponseCallback() {
                @Override
                public void onResponse(Object o) {
                    JSONObject result = new JSONObject();
                    // A success reply always reports statusCode 200 and error "0", with empty
                    // cookies and an empty header object. The response body is passed as a string
                    // in "data".
                    result.put("cookies", new String[]{});
                    result.put("data", o.toString());
                    result.put("header", new JSONObject());
                    result.put("errMsg", "request:ok");
                    result.put("statusCode", 200);
                    result.put("error", "0");
                    result.put("errorMessage", "请求成功");
                    bridgeContext.sendBridgeResult(result);
                }

                @Override
                public void onFailure(int code, String msg) {
                    JSONObject result = new JSONObject();
                    // A failure reply puts only the message in errMsg, with statusCode 0 and error
                    // "5000". The numeric code from the callback is not passed on.
                    result.put("errMsg", msg);
                    result.put("statusCode", 0);
                    result.put("error", "5000");
                    result.put("errorMessage", "接口请求异常");
                    bridgeContext.sendBridgeResult(result);
                }
            });
        } else if (method.toUpperCase().equals("POST")) {
            // A missing "data" is sent as the body "{}". Otherwise the body is the JSON object
            // serialized as a string.
            OkhttpHelper.getInstance().postJsonStr(reqUrl, headerMap, body == null ? "{}" : body.toJSONString(), new IResponseCallback() {
                @Override
                public void onResponse(Object o) {
                    LoggerFactory.getTraceLogger().info("httpRequest_jsapi", o.toString());
                    JSONObject result = new JSONObject();
                    result.put("cookies", new String[]{});
                    result.put("data", o.toString());
                    result.put("header", new JSONObject());
                    result.put("errMsg", "request:ok");
                    result.put("statusCode", 200);
                    result.put("error", "0");
                    result.put("errorMessage", "请求成功");
                    bridgeContext.sendBridgeResult(result);
                }

                @Override
                public void onFailure(int code, String msg) {
                    JSONObject result = new JSONObject();
                    result.put("errMsg", msg);
                    result.put("statusCode", 0);
                    result.put("error", "5000");
                    result.put("errorMessage", "接口请求异常");
                    bridgeContext.sendBridgeResult(result);
                }
            });
        } else {
            // Any method other than GET or POST is answered with INVALID_PARAM, and no request is
            // sent.
            bridgeContext.sendError(event, H5Event.Error.INVALID_PARAM);
        }
    }
}
