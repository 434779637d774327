package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for the bridge back to the caller of a JSAPI action. */
public interface H5BridgeContext {

    boolean sendBridgeResult(JSONObject result);

    boolean sendBridgeResultWithCallbackKept(JSONObject result);

    boolean sendError(int code, String message);

    boolean sendError(H5Event event, H5Event.Error error);

    void sendToWeb(String event, JSONObject data, H5CallBack callBack);
}
