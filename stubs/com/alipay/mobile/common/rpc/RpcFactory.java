package com.alipay.mobile.common.rpc;

import android.content.Context;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for a stand-alone RPC factory: its proxies' calls go to the gateway stand-in (see
 * RpcInvocationHandler) whatever URL the config names.
 */
public class RpcFactory {

    private final Config config;
    private Context context;

    public RpcFactory(Config config) {
        this.config = config;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Config getConfig() {
        return config;
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                new RpcInvocationHandler(clazz, new HashMap<Class<? extends Annotation>, List<RpcInterceptor>>()));
    }
}
