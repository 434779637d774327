package com.alipay.mobile.common.rpc;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for the RPC interceptor: called before each call (preHandle), with the answer bytes
 * (postHandle) and on an RpcException (exceptionHandle). Returning false stops the call (pre),
 * or swallows the error (exception).
 */
public interface RpcInterceptor {

    boolean preHandle(Object rpcClient, ThreadLocal<Object> rpcStub, byte[] rpcReqHeader, Class<?> rpcProxyClz,
                      Method method, Object[] methodArgs, Annotation methodAnno,
                      ThreadLocal<Map<String, Object>> attachments) throws RpcException;

    boolean postHandle(Object rpcClient, ThreadLocal<Object> rpcStub, byte[] rpcResp, Class<?> rpcProxyClz,
                       Method method, Object[] methodArgs, Annotation methodAnno) throws RpcException;

    boolean exceptionHandle(Object rpcClient, ThreadLocal<Object> rpcStub, byte[] rpcResp, Class<?> rpcProxyClz,
                            Method method, Object[] methodArgs, RpcException exception, Annotation methodAnno)
            throws RpcException;
}
