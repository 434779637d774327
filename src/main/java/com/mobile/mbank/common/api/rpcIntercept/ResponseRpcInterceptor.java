/*
 * Hooks into the mPaaS RPC pipeline on both sides of a call. preHandle selects calls by operation
 * type, puts the cached session id into the invoke context's request headers, and stamps the
 * common header into the request body, whether that body arrives as a request object or as a JSON
 * string. postHandle parses the raw reply bytes. When the header's error code marks an invalid or
 * kicked-out session for a logged-in user, it posts a tip dialog whose button sends a local logout
 * broadcast. The baseDialog field is shared by the posted runnable and the click listener, so only
 * one tip shows at a time.
 */
package com.mobile.mbank.common.api.rpcIntercept;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.common.rpc.util.RpcInvokerUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.model.BaseResponseBean;
import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.model.request.CommonHeadManager;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mpaas.mas.adapter.api.MPLogger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * RPC interceptor for calls whose operation type contains "com.ifp" or "com.alnoria". Before such a
 * call it sets the token header and the common request header. After any call it shows one tip
 * dialog when the reply carries "MP100007" or "800" while logged in.
 */
public class ResponseRpcInterceptor implements RpcInterceptor {
    private static final String TAG = "ResponseRpcInterceptor";

    /**
     * Tip dialog on screen, if any. The posted runnable sets it and the button listener clears it,
     * so a dialog that is already showing blocks new ones.
     */
    private BaseDialog baseDialog;

    /**
     * Runs before each call and returns true whether or not the operation type matched, so the
     * call always goes ahead.
     */
    @Override
    public boolean preHandle(Object rpcClient, ThreadLocal<Object> rpcStub, byte[] rpcReqHeader, Class<?> rpcProxyClz, Method method, Object[] methodArgs, Annotation methodAnno, ThreadLocal<Map<String, Object>> attachments) throws RpcException {
        String operationType = RpcInvokerUtil.getOperationTypeValue(method, methodArgs);
        MPLogger.debug(TAG, "preHandle: operationType=" + operationType);
        // Fetched for every call, but only changed when the operation type matches below.
        RpcInvokeContext rpcInvokeContext = getRpcInvokeContext(rpcClient);
        if (!TextUtils.isEmpty(operationType) && (operationType.contains("com.ifp") || operationType.contains("com.alnoria"))) {
            // Attach the current session id as the "token" request header
            Map<String, String> requestHeaders = new HashMap<String, String>();
            // Headers left on this client by an earlier call are dropped first, so with no session
            // id the call carries no stale token.
            rpcInvokeContext.clearRequestHeaders();
            String mpsId = AppCache.getInstance().getSessionID();
            MPLogger.debug(TAG, "拦截器mpsId------->" + operationType + "," + (TextUtils.isEmpty(mpsId) ? "" : "***"));
            requestHeaders.clear();
            // With no cached session id the map stays empty and the call goes out without a token
            // header.
            if (!TextUtils.isEmpty(mpsId)) {
                requestHeaders.put("token", mpsId);
            }
            rpcInvokeContext.setRequestHeaders(requestHeaders);
            // Only header names are logged, not the token value.
            MPLogger.error(TAG, operationType + ":" + requestHeaders.keySet().toString() + ",缓存：" + rpcInvokeContext.getRequestHeaders().keySet().toString());

            if (methodArgs != null) {
                // A single argument means a typed call: it is cast to BaseRequest and its body to
                // BaseParam, and the body's header is replaced with the shared common header.
                if (methodArgs.length == 1) {
                    BaseRequest baseRequest = (BaseRequest) methodArgs[0];
                    ((BaseParam) baseRequest._requestBody).header = CommonHeadManager.getSingleton().getCommonHeader();
                } else if (methodArgs.length > 1) {
                    // With two or more arguments, the second is taken as the serialized body: a
                    // JSON array whose first element holds _requestBody.header, as in
                    // [{"_requestBody":{"header":{...}}}].
                    String requestBody = (String) methodArgs[1];
                    if (!TextUtils.isEmpty(requestBody)) {
                        JSONArray jsonArray = JSON.parseArray(requestBody);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        JSONObject _requestBody = jsonObject.getJSONObject("_requestBody");
                        JSONObject header = _requestBody.getJSONObject("header");
                        if (header != null) {
                            // The header object is filled in place; putting it back and writing
                            // the re-serialized array into methodArgs[1] makes the updated header
                            // part of what is sent.
                            CommonHeadManager.getSingleton().initJsonHeader(header);
                        }
                        _requestBody.put("header", header);
                        methodArgs[1] = jsonArray.toString();
                    }
                }
            }
        }

        return true;
    }

    /**
     * Runs after each reply. It only reads the bytes and may show UI, and it returns true, so the
     * reply is passed on unchanged.
     */
    @Override
    public boolean postHandle(Object rpcClient, ThreadLocal<Object> rpcStub, byte[] rpcResp, Class<?> rpcProxyClz, Method method, Object[] methodArgs, Annotation methodAnno) throws RpcException {
        if (rpcResp != null && rpcResp.length > 0) {
            try {
                // Decoded with the platform default charset.
                String response = new String(rpcResp);
                Log.e("ZP","postHandle: length=" + rpcResp.length);
                MPLogger.error(TAG, "postHandle: length=" + rpcResp.length);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    // A reply with both body and header, and one with only a header, get the same
                    // handling in the two branches.
                    if (jsonObject != null && jsonObject.getJSONObject("body") != null && jsonObject.getJSONObject("header") != null) {
                        MPLogger.debug(TAG, "postHandle: response length=" + response.length());
                        final BaseResponseBean responseBean = BaseResponseBean.getInstance(response);
                        MPLogger.debug(TAG, "postHandle: responseBean parsed=" + (responseBean != null));
                        if (responseBean != null && responseBean.header != null) {
                            MPLogger.debug(TAG, responseBean.header.transCode + " " + responseBean.header.errorCode + " " + responseBean.header.errorMsg);

                            // MP100007 and 800 are the two codes that can lead to a tip; any other
                            // code is only logged.
                            if (responseBean != null
                                    && (responseBean.header.errorCode.equals("MP100007")
                                    || responseBean.header.errorCode.equals("800"))) {
                                MPLogger.debug(TAG, responseBean.header.errorCode + " " + responseBean.header.transCode);
                                //800提示挤掉
                                if (AppCache.getInstance().isLogin()) {
                                    showTipsDialog(responseBean.header.errorMsg,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Clearing the field lets the next session error
                                                    // open a new dialog.
                                                    if (baseDialog != null) {
                                                        baseDialog = null;
                                                    }
                                                    // The broadcast needs a live activity as its
                                                    // context; if there is none, the click only closes
                                                    // the dialog.
                                                    if (LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity() != null && LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get() != null) {
                                                        MPLogger.debug(TAG, "start IndexActivity for LOGIN_INVALID_ACTION");
                                                        // 800 sends LOGIN_TICK_OUT_ACTION with data
                                                        // LOGIN_TICK_OUT; MP100007 sends
                                                        // LOGIN_INVALID_ACTION with that same string as
                                                        // data.
                                                        Intent intent = new Intent(responseBean.header.errorCode.equals("800") ? "LOGIN_TICK_OUT_ACTION" : "LOGIN_INVALID_ACTION");
                                                        intent.putExtra("data", responseBean.header.errorCode.equals("800") ? "LOGIN_TICK_OUT" : "LOGIN_INVALID_ACTION");
                                                        // A local broadcast reaches only receivers
                                                        // registered with LocalBroadcastManager in this
                                                        // process.
                                                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get());
                                                        localBroadcastManager.sendBroadcast(intent);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    } else if (jsonObject != null && jsonObject.getJSONObject("header") != null) {
                        MPLogger.debug(TAG, "postHandle: response length=" + response.length());
                        final BaseResponseBean responseBean = BaseResponseBean.getInstance(response);
                        MPLogger.debug(TAG, "postHandle: responseBean parsed=" + (responseBean != null));
                        if (responseBean != null && responseBean.header != null) {
                            MPLogger.debug(TAG, responseBean.header.transCode + " " + responseBean.header.errorCode + " " + responseBean.header.errorMsg);

                            if (responseBean != null
                                    && (responseBean.header.errorCode.equals("MP100007")
                                    || responseBean.header.errorCode.equals("800"))) {
                                MPLogger.debug(TAG, responseBean.header.errorCode + " " + responseBean.header.transCode);
                                //800提示挤掉
                                if (AppCache.getInstance().isLogin()) {
                                    showTipsDialog(responseBean.header.errorMsg,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    if (baseDialog != null) {
                                                        baseDialog = null;
                                                    }
                                                    if (LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity() != null && LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get() != null) {
                                                        MPLogger.debug(TAG, "start IndexActivity for LOGIN_INVALID_ACTION");
                                                        Intent intent = new Intent(responseBean.header.errorCode.equals("800") ? "LOGIN_TICK_OUT_ACTION" : "LOGIN_INVALID_ACTION");
                                                        intent.putExtra("data", responseBean.header.errorCode.equals("800") ? "LOGIN_TICK_OUT" : "LOGIN_INVALID_ACTION");
                                                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get());
                                                        localBroadcastManager.sendBroadcast(intent);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Failed calls get no handling here; the method just returns true.
     */
    @Override
    public boolean exceptionHandle(Object rpcClient, ThreadLocal<Object> rpcStub, byte[] rpcResp, Class<?> rpcProxyClz, Method method, Object[] methodArgs, RpcException exception, Annotation methodAnno) throws RpcException {
        return true;
    }

    /**
     * Shows the tip only when msg is non-empty and a top activity is alive. The dialog itself is
     * built inside a runnable posted through UIHandler.
     */
    private void showTipsDialog(final String msg, final DialogInterface.OnClickListener onClickListener) {
        MPLogger.debug(TAG, "showTipsDialog " + LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity() + " " + LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get() + "");
        if (!TextUtils.isEmpty(msg) && LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity() != null && LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get() != null) {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If a tip is already showing, this one is dropped, so a burst of failing
                        // replies yields a single dialog.
                        if (baseDialog != null && baseDialog.isShowing()) {
                            return;
                        }
                        // The top activity is looked up again when the runnable runs, not when it
                        // was posted.
                        BaseDialog.Builder builder = new BaseDialog.Builder(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get());
                        baseDialog = builder.setTitle("温馨提示")
                                .setContent(msg)
                                .setRightButton("确定", onClickListener)
                                .create();
                        baseDialog.show();
                    }
                });
        }
    }

    /**
     * rpcClient is a dynamic proxy; its invocation handler is cast to RpcInvocationHandler to
     * reach the invoke context whose request headers preHandle rewrites.
     */
    private RpcInvokeContext getRpcInvokeContext(Object rpcClient) {
        RpcInvocationHandler handler = (RpcInvocationHandler) Proxy.getInvocationHandler(rpcClient);
        return handler.getRpcInvokeContext();
    }
}
