package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for a page's bridge to its web content: events sent to the page's script. */
public interface H5Bridge {

    void sendToWeb(String event, JSONObject data, H5CallBack callBack);

    void sendDataWarpToWeb(String event, JSONObject data, H5CallBack callBack);
}
