package com.alipay.mobile.common.transport.utils;

import android.content.Context;

import com.alipay.mobile.common.rpc.RpcInvocationHandler;

/** Stand-in for the transport settings: the gateway URL is the gateway stand-in's folder. */
public class ReadSettingServerUrl {

    private static final ReadSettingServerUrl INSTANCE = new ReadSettingServerUrl();

    public static ReadSettingServerUrl getInstance() {
        return INSTANCE;
    }

    public String getGWFURL(Context context) {
        return RpcInvocationHandler.gatewayDir().getAbsoluteFile().toURI().toString();
    }
}
