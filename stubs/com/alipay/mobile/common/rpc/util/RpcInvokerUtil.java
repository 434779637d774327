package com.alipay.mobile.common.rpc.util;

import com.alipay.mobile.framework.service.annotation.OperationType;

import java.lang.reflect.Method;

/** Stand-in for the RPC helper reading a client method's operation type. */
public class RpcInvokerUtil {

    public static String getOperationTypeValue(Method method, Object[] args) {
        OperationType op = method.getAnnotation(OperationType.class);
        return op == null ? null : op.value();
    }
}
