package com.alipay.mobile.common.rpc;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.util.RpcInvokerUtil;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RPC proxies' handler, and the gateway stand-in behind it (the bank's gateway
 * can't be had). Each call of an @OperationType method is answered from the file
 * &lt;gateway.dir&gt;/&lt;operationType&gt;.json (system property "gateway.dir", default
 * src/test/resources/gateway); the operation type, headers and request body are logged to the
 * logcat tag "Gateway"; a missing file fails the call with RpcException(NO_ANSWER). Interceptors
 * registered for an annotation the method carries run around the call.
 */
public class RpcInvocationHandler implements InvocationHandler {

    public static final String TAG = "Gateway";
    public static final String GATEWAY_DIR = "gateway.dir";

    private final Class<?> clientClass;
    private final Map<Class<? extends Annotation>, List<RpcInterceptor>> interceptors;
    private final RpcInvokeContext invokeContext = new RpcInvokeContext();

    public RpcInvocationHandler(Class<?> clientClass, Map<Class<? extends Annotation>, List<RpcInterceptor>> interceptors) {
        this.clientClass = clientClass;
        this.interceptors = interceptors;
    }

    public RpcInvokeContext getRpcInvokeContext() {
        return invokeContext;
    }

    public static File gatewayDir() {
        return new File(System.getProperty(GATEWAY_DIR, "src/test/resources/gateway"));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return clientClass.getName() + "@gateway";
            }
        }
        ThreadLocal<Object> stub = new ThreadLocal<>();
        List<Object[]> active = new ArrayList<>();   // {interceptor, annotation}
        synchronized (interceptors) {
            for (Map.Entry<Class<? extends Annotation>, List<RpcInterceptor>> e : interceptors.entrySet()) {
                Annotation a = method.getAnnotation(e.getKey());
                if (a != null) {
                    for (RpcInterceptor i : e.getValue()) {
                        active.add(new Object[]{i, a});
                    }
                }
            }
        }
        ThreadLocal<Map<String, Object>> attachments = new ThreadLocal<>();
        attachments.set(new HashMap<String, Object>());
        for (Object[] ia : active) {
            if (!((RpcInterceptor) ia[0]).preHandle(proxy, stub, null, clientClass, method, args,
                    (Annotation) ia[1], attachments)) {
                Log.i(TAG, "call stopped by interceptor: " + method.getName());
                return null;
            }
        }
        String operationType = RpcInvokerUtil.getOperationTypeValue(method, args);
        String body = JSON.toJSONString(args == null ? new Object[0] : args);
        Log.i(TAG, "request " + operationType + " headers=" + invokeContext.getRequestHeaders().keySet()
                + " body=" + body);
        byte[] answer;
        try {
            // Unlike the framework, which sends each call over the network to the gateway, this
            // stub reads the answer from a local file, so headers, compression and the configured
            // URL have no effect on it.
            File file = new File(gatewayDir(), operationType + ".json");
            if (operationType == null || !file.isFile()) {
                throw new RpcException(RpcException.NO_ANSWER,
                        "gateway: no answer for operationType " + operationType);
            }
            try {
                answer = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                throw new RpcException(RpcException.NO_ANSWER, "gateway: " + e);
            }
        } catch (RpcException e) {
            Log.w(TAG, "error " + operationType + ": " + e.getCode() + " " + e.getMessage());
            for (Object[] ia : active) {
                if (!((RpcInterceptor) ia[0]).exceptionHandle(proxy, stub, null, clientClass, method, args, e,
                        (Annotation) ia[1])) {
                    return null;
                }
            }
            throw e;
        }
        Log.i(TAG, "answer " + operationType + " (" + answer.length + " bytes)");
        for (Object[] ia : active) {
            ((RpcInterceptor) ia[0]).postHandle(proxy, stub, answer, clientClass, method, args, (Annotation) ia[1]);
        }
        String text = new String(answer, StandardCharsets.UTF_8);
        Type type = method.getGenericReturnType();
        if (type == void.class) {
            return null;
        }
        if (type == String.class) {
            return text;
        }
        if (type == byte[].class) {
            return answer;
        }
        return JSON.parseObject(text, type);
    }
}
