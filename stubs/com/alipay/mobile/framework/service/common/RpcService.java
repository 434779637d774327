package com.alipay.mobile.framework.service.common;

import android.os.Bundle;

import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.CommonService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's RPC service: proxies of the app's client interfaces whose calls go to the
 * gateway stand-in (see RpcInvocationHandler), with the interceptors added here.
 */
public class RpcService extends CommonService {

    private final Map<Class<? extends Annotation>, List<RpcInterceptor>> interceptors = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                new RpcInvocationHandler(clazz, interceptors));
    }

    public RpcInvokeContext getRpcInvokeContext(Object proxy) {
        return ((RpcInvocationHandler) Proxy.getInvocationHandler(proxy)).getRpcInvokeContext();
    }

    public void addRpcInterceptor(Class<? extends Annotation> annotation, RpcInterceptor interceptor) {
        synchronized (interceptors) {
            List<RpcInterceptor> list = interceptors.get(annotation);
            if (list == null) {
                interceptors.put(annotation, list = new ArrayList<>());
            }
            list.clear(); // one interceptor per annotation: the last one added replaces the others
            list.add(interceptor);
        }
    }

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }
}
