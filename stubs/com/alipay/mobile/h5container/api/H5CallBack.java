package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for the answer callback of a message sent to the web page. */
public interface H5CallBack {

    void onCallBack(JSONObject result);
}
