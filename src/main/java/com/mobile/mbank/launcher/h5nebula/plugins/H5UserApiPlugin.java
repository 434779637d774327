/*
 * Serves seven user and session bridge actions for H5 pages, all answered with JSON carrying
 * "error" and "errorMessage". Each handled event first stores its bridge context and activity in
 * fields, which the parameterless helpers read to reply. updateUserState fetches fresh user data
 * over RPC and merges it into the cached UserBean, matching only keys already present. It saves
 * the merged bean back to AppCache and sends a local loginSuccess broadcast. getUserInfo and
 * getSessionID read AppCache directly, while login hands off to a LoginService found through the
 * application context. The plugin registers with H5ActivityResultManager on initialize and
 * unregisters on release, so result code 202 re-sends user info through the last stored context.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class H5UserApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {
    private static final String TAG = "H5UserApiPlugin";
    /**
     * Names of the seven accepted actions, given to the event filter in onPrepare; getConfig
     * declares the same seven.
     */
    private List<String> eventList = new ArrayList<>();
    /**
     * Context of the most recently handled event. getUserInfo, cleanUserInfo and onGetResult reply
     * through whichever context was stored last.
     */
    private H5BridgeContext bridgeContext;
    /**
     * Reassigned from each event's activity and used as the context for local broadcasting and
     * unregistering.
     */
    private H5BaseActivity activity;

    private LoginBroadcastReceiver loginBroadcastReceiver;


    public H5UserApiPlugin() {
        eventList.add("updateUserInfo");
        eventList.add("cleanUserInfo");
        eventList.add("getUserInfo");
        eventList.add("getUserInfoEx");
        eventList.add("login");
        eventList.add("getSessionID");
        eventList.add("setSessionID");
    }

    /**
     * Registration record for the container, declaring the same seven actions as the constructor,
     * scoped per page.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig h5PluginConfig = new H5PluginConfig();
        h5PluginConfig.bundleName = "com-mobile-mbank-launcher-mobilebank";
        h5PluginConfig.className = H5UserApiPlugin.class.getName();
        h5PluginConfig.scope = "page";
        h5PluginConfig.setEvents("updateUserInfo");
        h5PluginConfig.setEvents("cleanUserInfo");
        h5PluginConfig.setEvents("getUserInfo");
        h5PluginConfig.setEvents("getUserInfoEx");
        h5PluginConfig.setEvents("login");
        h5PluginConfig.setEvents("getSessionID");
        h5PluginConfig.setEvents("setSessionID");


        return h5PluginConfig;
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext bridgeContext) {
        LoggerFactory.getTraceLogger().debug(TAG, "handleEvent");
        // Both fields are overwritten before dispatch, so helpers without parameters reply to this
        // event's caller. The cast requires the hosting activity to be an H5BaseActivity.
        this.bridgeContext = bridgeContext;
        this.activity = (H5BaseActivity) event.getActivity();
        switch (event.getAction()) {
            case "updateUserInfo":
                updateUserState();
                break;
            case "cleanUserInfo":
                cleanUserInfo();
                break;
            case "getUserInfo":
            // Both action names return identical data through the same helper.
            case "getUserInfoEx":
                getUserInfo();
                break;
            case "login":
                jsDoLogin(event, bridgeContext);
                break;
            case "getSessionID":
                getSessionId(event, bridgeContext);
                break;
            case "setSessionID":
                setSessionId(event, bridgeContext);
                break;
            default:
                break;

        }

        // Returns true for every action; unknown names fall through with no reply.
        return true;
    }


    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // Registering here is what makes onGetResult fire; onRelease removes the registration
        // again.
        H5ActivityResultManager.getInstance().put(this);
        if (loginBroadcastReceiver == null) {
            loginBroadcastReceiver = new LoginBroadcastReceiver();

        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        H5ActivityResultManager.getInstance().remove(this);
        if (null != loginBroadcastReceiver && activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginBroadcastReceiver);
        }
    }

    /**
     * 刷新用户信息，并更新本地保存的userBean
     */
    private void updateUserState() {
        // Copies the field into a final local so the asynchronous RPC callback answers this call's
        // page even if a later event replaces the field.
        final H5BridgeContext bridgeContext = this.bridgeContext;
        // When nobody is logged in, it replies error "5000" without making any request.
        if (AppCache.getInstance().isLogin()) {
            BaseRequest request = RpcRequestModel.getMM0014Request();
            RpcTaskHelper.getInstance().performTask(request, JSONObject.class, new IResponseCallback<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // A null response gets error "5000" and stops before any header checks.
                    if (response == null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("error", "5000");
                        jsonObject.put("errorMessage", "接口回调数据异常");
                        bridgeContext.sendBridgeResult(jsonObject);
                        return;
                    }
                    // Success needs header.errorCode to be exactly "0". For example, "00" goes to
                    // the error-forwarding branch below, and a missing header goes to the last
                    // branch.
                    if (response.getJSONObject("header") != null && !TextUtils.isEmpty(response.getJSONObject("header").getString("errorCode")) &&
                            response.getJSONObject("header").getString("errorCode").equals("0")) {
                        // 获取本地用户信息
                        UserBean userBean = AppCache.getInstance().getUserBean();
                        try {
                            // Turns the cached bean into a JSON tree so its body and header maps
                            // can be patched key by key.
                            JSONObject old = (JSONObject) JSONObject.toJSON(userBean);
                            if (old != null && response != null) {
                                JSONObject oldBody = old.getJSONObject("body");
                                JSONObject oldHeader = old.getJSONObject("header");
                                JSONObject newBody = response.getJSONObject("body");
                                JSONObject newHeader = response.getJSONObject("header");
                                // Only keys the cached body already has are overwritten, and empty
                                // keys are skipped. For example, cached {name, level:1} merged
                                // with {level:2, extra:x} gives {name, level:2}, and "extra" is
                                // dropped.
                                if (newBody != null && oldBody != null) {
                                    Iterator<String> keys = newBody.keySet().iterator();
                                    String key;
                                    while (keys.hasNext()) {
                                        key = keys.next();
                                        boolean nullKey = TextUtils.isEmpty(key);
                                        if (nullKey) {
                                            continue;
                                        }
                                        if (oldBody.containsKey(key)) {
                                            oldBody.put(key, newBody.get(key));
                                        }
                                    }
                                }
                                // The header is merged by the same rule as the body: only
                                // existing, non-empty keys are overwritten.
                                if (newHeader != null && oldHeader != null) {
                                    Iterator<String> keys = newHeader.keySet().iterator();
                                    String key;
                                    while (keys.hasNext()) {
                                        key = keys.next();
                                        boolean nullKey = TextUtils.isEmpty(key);
                                        if (nullKey) {
                                            continue;
                                        }
                                        if (oldHeader.containsKey(key)) {
                                            oldHeader.put(key, newHeader.get(key));
                                        }
                                    }
                                }
                                // The merged tree goes back through a JSON string into a new
                                // UserBean that replaces the cached one. The reply then carries
                                // the merged tree itself, not the re-parsed bean.
                                UserBean newUserInfo = JSONObject.parseObject(old.toJSONString(), UserBean.class);
                                AppCache.getInstance().setUserBean(newUserInfo);
                                // Sent before replying, through the activity stored in the field
                                // by the latest event.
                                sendBroadcastToH5(activity);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("userInfo", old);
                                jsonObject.put("error", "0");
                                jsonObject.put("errorMessage", "success");

                                bridgeContext.sendBridgeResult(jsonObject);

                            }
                        } catch (Exception e) {
                            LoggerFactory.getTraceLogger().print(TAG, e);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userInfo", "");
                            jsonObject.put("error", "3000");
                            jsonObject.put("errorMessage", "代码抛异常");
                            bridgeContext.sendBridgeResult(jsonObject);
                        }


                    } else if (response.getJSONObject("header") != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userInfo", "");
                        jsonObject.put("error", response.getJSONObject("header").getString("errorCode"));
                        jsonObject.put("errorMessage", "");
                        bridgeContext.sendBridgeResult(jsonObject);

                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userInfo", "");
                        jsonObject.put("error", "5000");
                        jsonObject.put("errorMessage", "数据请求错误");
                        bridgeContext.sendBridgeResult(jsonObject);
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    if (bridgeContext != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userInfo", "");
                        jsonObject.put("error", "5000");
                        jsonObject.put("errorMessage", "数据请求失败：" + errorMessage);
                        bridgeContext.sendBridgeResult(jsonObject);
                    }
                }
            });
        } else {
            if (bridgeContext != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userInfo", "");
                jsonObject.put("error", "5000");
                jsonObject.put("errorMessage", "用户未登录");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }

    private void getUserInfo() {
        MPLogger.info("getUserInfo", AppCache.getInstance().isLogin() + " ");
        // When logged in, the bean is serialised and parsed back so the reply holds a JSON object.
        // When logged out, it still reports success but omits the userInfo key.
        if (AppCache.getInstance().isLogin()) {
            String userJson = JSONObject.toJSONString(AppCache.getInstance().getUserBean());
            if (bridgeContext != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userInfo", JSONObject.parseObject(userJson));
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        } else {
            if (bridgeContext != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            }

        }
    }

    private void jsDoLogin(@NonNull H5Event event, H5BridgeContext bridgeContext) {
        // Both parameters are optional strings. This method acts and replies only when the check
        // passes.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().
                withString("pageUrl", false).
                withString("currentMobile", false).
                build())) {

            String pageUrl = event.getParam().getString("pageUrl");
            String currentMobile = event.getParam().getString("currentMobile");
            LoginService loginService = (LoginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LoginService.class.getName());
            if (loginService != null) {
                // Null parameters become empty strings. Success is replied as soon as loginStart
                // returns, not when the login itself finishes.
                loginService.loginStart(event.getActivity(), pageUrl == null ? "" : pageUrl, currentMobile == null ? "" : currentMobile);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            } else {
                // Used when no LoginService is registered under its interface name.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "4000");
                jsonObject.put("errorMessage", "未知错误");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }


    private void cleanUserInfo() {
        // Clears the login state through AppCache.logoout, then reports success if a context is
        // stored.
        AppCache.getInstance().logoout();
        if (bridgeContext != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }

    /**
     * 获取sessionId
     *
     * @param event
     * @param h5BridgeContext
     */
    private void getSessionId(H5Event event, H5BridgeContext h5BridgeContext) {
        // A null event gets no reply.
        if (event == null) {
            return;
        }
        JSONObject result = new JSONObject();
        // The reply carries whatever session ID AppCache currently holds.
        result.put("sessionID", AppCache.getInstance().getSessionID());
        result.put("error", "0");
        result.put("errorMessage", "success");
        if (h5BridgeContext != null) {
            h5BridgeContext.sendBridgeResult(result);
        }
    }

    /**
     * 设置sessionId（仅校验参数并返回成功）
     *
     * @param event
     * @param h5BridgeContext
     */
    private void setSessionId(H5Event event, H5BridgeContext h5BridgeContext) {
        // Here sessionID is required. A success reply is sent only when the check passes and a
        // context is present.
        if (JsApiChecker.checkParamsValid(event.getParam(), h5BridgeContext, JsApiChecker.create()
                .withString("sessionID", true)
                .build())) {
            H5Utils.getString(event.getParam(), "sessionID", "");
            JSONObject result = new JSONObject();
            result.put("error", "0");
            result.put("errorMessage", "success");
            if (h5BridgeContext != null) {
                h5BridgeContext.sendBridgeResult(result);
            }
        }


    }


    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Request code 202 re-sends user info through the last stored bridge context; all other
        // codes are ignored.
        if (requestCode == 202) {
            getUserInfo();
        }
    }


    /**
     * 发送广播通知h5
     *
     * @param activity
     */
    private void sendBroadcastToH5(Activity activity) {
        // The intent carries its action again as the "name" extra and is delivered only inside the
        // app process by LocalBroadcastManager.
        Intent intent = new Intent();
        intent.setAction("NEBULANOTIFY_loginSuccess");
        intent.putExtra("name", "NEBULANOTIFY_loginSuccess");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        localBroadcastManager.sendBroadcast(intent);
    }


    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    }

}
