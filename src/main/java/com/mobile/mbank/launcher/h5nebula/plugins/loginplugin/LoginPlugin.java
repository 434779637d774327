/*
 * Serves local-authentication and gesture-login requests from H5 pages: fingerprint checks and
 * prompts, on/off flags for fingerprint login and payment, gesture-lock status, gesture-path
 * visibility, and the tokens kept for fingerprint and gesture login. Each event passes through
 * handleEvent, which stores the event, bridge context and activity in fields and then switches on
 * the action name to one private handler. Most handlers reply at once through the bridge context
 * with a JSON object holding "error" and "errorMessage". Fingerprint verification, the gesture
 * reset RPC and the gesture-setting screen reply later, from callbacks or from onGetResult,
 * through the stored context.
 */
package com.mobile.mbank.launcher.h5nebula.plugins.loginplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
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
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.dialog.LoadingProgressDialog;
import com.mobile.mbank.common.api.fingerprint.FingerPrint;
import com.mobile.mbank.common.api.fingerprint.FingerPrintControl;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.service.GestureSettingService;
import com.mobile.mbank.common.api.utils.PreferencesUtils;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements OnH5ActivityResult so that the gesture-setting screen opened by pushGestureSetting
 * can report back through onGetResult once the plugin is registered in onInitialize.
 */
public class LoginPlugin extends H5SimplePlugin implements OnH5ActivityResult {

    /**
     * Built on the first gesture reset request, using the activity of that call, and reused
     * afterwards; both RPC callbacks dismiss it.
     */
    private Dialog progressDialog;
    /**
     * Action names handed to the event filter in onPrepare; they must match both the names in
     * getConfig and the case labels in handleEvent, or an action is never delivered or never
     * handled.
     */
    private List<String> eventList = new ArrayList<String>();
    /**
     * Overwritten by every handleEvent call; the handlers that take no parameters read their input
     * from here.
     */
    private H5Event event;
    /**
     * Also read by the asynchronous callbacks and onGetResult, so a reply goes through whichever
     * context the most recent handleEvent stored.
     */
    private H5BridgeContext bridgeContext;
    /**
     * Cast from the event's activity; used to build the fingerprint controls, the progress dialog
     * and the gesture-setting screen.
     */
    private H5BaseActivity activity;

    /**
     * Fills eventList with the same twelve action names that getConfig registers.
     */
    public LoginPlugin() {
        eventList.add("startLocalAuthentication");
        eventList.add("availableLocalAuthentication");
        // 设置登录/支付指纹缓存
        eventList.add("setLocalAuthenticationOnOff");
        // 清除登录/支付指纹缓存
        eventList.add("clearLocalAuthenticationOnOff");
        // 获取登录/支付指纹缓存
        eventList.add("getLocalAuthenticationOnOff");
        //跳转手势设置
        eventList.add("pushGestureSetting");
        //获取手势开关
        eventList.add("getGestureOnOff");
        //获取手势路径是否显示
        eventList.add("getGesturePathShowState");
        //设置手势路径是否显示
        eventList.add("setGesturePathShowState");
        //设置指纹登录token
        eventList.add("setFingerPrintToken");
        //获取指纹登录token
        eventList.add("getFingerPrintToken");
        //设置手势token
        eventList.add("setGestureToken");

    }

    /**
     * Static registration for the container: bundle name, the fully qualified class name to load,
     * page scope, and the twelve events. The className string must change if this class is moved
     * or renamed.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = "com.mobile.mbank.launcher.h5nebula.plugins.loginplugin.LoginPlugin";
        config.scope = "page";
        config.setEvents("availableLocalAuthentication");
        config.setEvents("startLocalAuthentication");
        config.setEvents("pushGestureSetting");
        config.setEvents("getGestureOnOff");
        config.setEvents("getGesturePathShowState");
        config.setEvents("setGesturePathShowState");
        config.setEvents("setLocalAuthenticationOnOff");
        config.setEvents("clearLocalAuthenticationOnOff");
        config.setEvents("getLocalAuthenticationOnOff");
        config.setEvents("setFingerPrintToken");
        config.setEvents("getFingerPrintToken");
        config.setEvents("setGestureToken");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // Registration is required for onGetResult to be called; onRelease undoes it.
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // 添加Filter
        filter.setEventsList(eventList);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Unregisters so a released plugin stops receiving activity results and no longer sends
        // replies through its old bridge context.
        H5ActivityResultManager.getInstance().remove(this);
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return super.interceptEvent(event, context);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // Fields are set before the switch because most handlers and all callbacks read them
        // instead of taking parameters.
        bridgeContext = context;
        this.event = event;
        // The cast throws ClassCastException if the page's activity is not an H5BaseActivity.
        activity = (H5BaseActivity) event.getActivity();
        switch (event.getAction()) {
            case "startLocalAuthentication":
                verifyFingerPrint(activity);
                break;
            case "availableLocalAuthentication":
                verifySupportFingerPrint(activity);
                break;
            case "setLocalAuthenticationOnOff":
                setLocalAuthenticationCache();
                break;
            case "clearLocalAuthenticationOnOff":
                clearLocalAuthenticationCache();
                break;
            case "getLocalAuthenticationOnOff":
                getLocalAuthenticationCache();
                break;
            case "setFingerPrintToken":
                setFingerPrintToken(event, context);
                break;
            case "getFingerPrintToken":
                getFingerPrintToken(event, context);
                break;
            case "getGestureOnOff":
                getGestureState(context);
                break;
            case "getGesturePathShowState":
                getGesturePathState(context);
                break;
            case "setGesturePathShowState":
                setGesturePathState(event, context);
                break;
            case "pushGestureSetting":
                setGesturePWD();
                break;
            case "setGestureToken":
                setGestureToken(event, context);
                break;
        }
        // Every event is reported as handled; replies come from the handlers themselves, some of
        // them later from callbacks.
        return true;
    }

    /**
     * setGesturePathShowState(是否显示手势路径)
     *
     * @param event
     * @param context
     */
    private void setGesturePathState(H5Event event, H5BridgeContext context) {
        // If the checker rejects the parameters this method sends nothing itself.
        if (JsApiChecker.checkParamsValid(event.getParam(), context, JsApiChecker.create()
                .withBoolean("gesturePathShow", true)
                .build())
                ) {
            //若传递gesturePathShow 则设置手势路径显示状态
            if (event.getParam().containsKey("gesturePathShow")) {
                JSONObject jsonObject = new JSONObject();
                boolean showPathState = event.getParam().getBoolean("gesturePathShow");
                if (showPathState) {
                    //为true 显示
                    PreferencesUtils.setGesturePathState("2");
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "\u5df2\u8bbe\u7f6e\u624b\u52bf\u8def\u5f84\u663e\u793a");
                    context.sendBridgeResult(jsonObject);
                    // The return keeps the true case from falling through to the hidden write
                    // below.
                    return;
                }
                PreferencesUtils.setGesturePathState("1");
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "\u5df2\u8bbe\u7f6e\u624b\u52bf\u8def\u5f84\u9690\u85cf");
                // Hidden state is stored with the same success code "0" as the shown state.
                context.sendBridgeResult(jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "\u7f3a\u5c11\u5165\u53c2\u6216\u53c2\u6570\u9519\u8bef");
                context.sendBridgeResult(jsonObject);
            }
        }
    }

    /**
     * getGesturePathShowState(获取手势路径是否显示)
     *
     * @param context
     */
    private void getGesturePathState(H5BridgeContext context) {
        // Only the exact string "1" means hidden; null, an unset value or "2" all report result
        // true.
        String pathState = PreferencesUtils.getGesturePathState();
        JSONObject jsonObject = new JSONObject();
        // 1 为隐藏  2为显示
        if ("1".equals(pathState)) {
            //为false 不显示
            jsonObject.put("result", false);
        } else {
            //为true 显示
            jsonObject.put("result", true);
        }
        jsonObject.put("error", "0");
        jsonObject.put("errorMessage", "success");
        context.sendBridgeResult(jsonObject);
    }

    /**
     * getGestureOnOff(是否开启手势登录）
     *
     * @param context
     */
    private void getGestureState(H5BridgeContext context) {
        // Uses the PreferencesUtils account, not the static getPresentLoginAccount in this class.
        String account = PreferencesUtils.getPresentLoginAccount();
        String openGestureLockAccount = PreferencesUtils.getOpenGestureLockAccount();
        JSONObject jsonObject = new JSONObject();
        // A substring test on the stored string: with account "abc", a stored "abc:abc" gives
        // true, and so does any stored string that merely contains "abc".
        if (openGestureLockAccount.contains(account)) {
            jsonObject.put("result", true);
        } else {
            jsonObject.put("result", false);
        }
        // The error code is "0" whether the result is true or false.
        jsonObject.put("error", "0");
        jsonObject.put("errorMessage", "success");
        context.sendBridgeResult(jsonObject);
    }


    /**
     * 当前手机登录账号
     */
    public static String getPresentLoginAccount() {
        // Returns the first entry of the saved history-account list, or "" when reading it throws
        // IOException or the list is null. Token cache keys are built from this value, while the
        // flag handlers use PreferencesUtils.getPresentLoginAccount.
        LinkedList<String> historyAccounts = null;
        String account = "";
        try {
            historyAccounts = AppPreference.getInstance().getHistoryAccounts("HISTORY_ACCOUNT");
        } catch (IOException e) {
            return account;
        }
        if (historyAccounts != null) {
            // The first history entry is taken as the current account.
            account = historyAccounts.get(0);
        }
        return account;
    }


    /**
     * Type "3" resets gesture login through an RPC and replies from its callback. Any other
     * non-empty type opens the gesture-setting screen, whose outcome arrives in onGetResult. An
     * empty type gets "1000".
     */
    private void setGesturePWD() {
        Log.e("LoginPlugin", "setGesturePWD");
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("type", true)
                .build())
                ) {
            if (!TextUtils.isEmpty(event.getParam().getString("type"))) {
                String settingtype = event.getParam().getString("type");
                if ("3".equals(settingtype)) {
                    // The request is built before the dialog is shown; nothing reaches the server
                    // until performTask runs.
                    BaseRequest ur0034Request = RpcRequestModel.getUr0034Request();
                    if (progressDialog == null) {
                        progressDialog = LoadingProgressDialog.create(activity, "\u6b63\u5728\u52a0\u8f7d", false);
                    }
                    // Shown before the request starts; it blocks the page until one of the two
                    // callbacks dismisses it.
                    progressDialog.show();
                    RpcTaskHelper.getInstance().performTask(ur0034Request, JSONObject.class, new IResponseCallback<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject responseData) {
                            //清空手势登录设置
                            PreferencesUtils.clearOpenGestureLockAccount();
                            PreferencesUtils.setGestureRemainTime("5");
                            //同时将手势是否可见设置为可见
                            PreferencesUtils.setGesturePathState("2");
                            // Key is "gestureFlag" plus the account, e.g. "gestureFlagabc" for
                            // account "abc".
                            AppCache.getInstance().putStorageData("gestureFlag" + LoginPlugin.getPresentLoginAccount(), null);
                            AppCache.getInstance().putStorageData("GestureState", null);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("error","0");
                            jsonObject.put("errorMessage","success");
                            // Replies before dismissing the dialog, through the bridge context
                            // stored by the latest handleEvent.
                            bridgeContext.sendBridgeResult(jsonObject);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int error, String message) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("error","5000");
                            jsonObject.put("errorMessage", "\u8bbe\u7f6e\u5931\u8d25");
                            bridgeContext.sendBridgeResult(jsonObject);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Looks the service up by interface name. When it is not found, nothing is
                    // sent and the page gets no reply.
                    GestureSettingService service = (GestureSettingService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(GestureSettingService.class.getName());
                    if (service != null) {
                        // The screen's outcome comes back through onGetResult, which needs the
                        // registration made in onInitialize.
                        service.setGestureForResult(activity);
                    }
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "\u7f3a\u5c11\u5165\u53c2\u6216\u5165\u53c2\u9519\u8bef");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }

    /**
     * Type "0" reports the login fingerprint flag and type "1" the payment flag. Any other
     * non-empty type sends no reply.
     */
    private void getLocalAuthenticationCache() {
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("type", true)
                .build())
                ) {
            if (!TextUtils.isEmpty(event.getParam().getString("type"))) {
                String fpType = event.getParam().getString("type");
                // Matched against the stored flag strings below by substring, as in
                // getGestureState.
                String account = PreferencesUtils.getPresentLoginAccount();
                //获取登录指纹
                if ("0".equals(fpType)) {
                    String loginAccount = PreferencesUtils.getOpenFingerPrintLoginAccount();
                    JSONObject jsonObject = new JSONObject();
                    UserBean userBean = AppCache.getInstance().getUserBean();
                    // A missing user or user body gives "5000" here even when the account is in
                    // the flag string, because the mobile number cannot be read.
                    if (null != userBean && null != userBean.body) {
                        if (loginAccount.contains(account)) {
                            // The mobile number is returned only when the flag matches; otherwise
                            // "" is returned with result false.
                            jsonObject.put("accountMobile", AppCache.getInstance().getUserBean().body.getMobile_no());
                            jsonObject.put("result", true);
                        } else {
                            jsonObject.put("accountMobile", "");
                            jsonObject.put("result", false);
                        }
                        jsonObject.put("error", "0");
                        jsonObject.put("errorMessage", "success");
                        bridgeContext.sendBridgeResult(jsonObject);
                    } else {
                        jsonObject.put("error", "5000");
                        jsonObject.put("errorMessage", "\u4e1a\u52a1\u9519\u8bef\uff1a\u7528\u6237\u4fe1\u606f\u4e3a\u7a7a");
                        bridgeContext.sendBridgeResult(jsonObject);
                    }
                }

                //获取支付指纹
                if ("1".equals(fpType)) {
                    String payAccount = PreferencesUtils.getOpenFingerPrintPayAccount();
                    JSONObject jsonObject = new JSONObject();
                    if (payAccount.contains(account)) {
                        UserBean payUserBean = AppCache.getInstance().getUserBean();
                        // Unlike the login branch, a missing user still gives success, with an
                        // empty mobile number.
                        jsonObject.put("accountMobile", (null != payUserBean && null != payUserBean.body) ? payUserBean.body.getMobile_no() : "");
                        jsonObject.put("result", true);
                    } else {
                        jsonObject.put("accountMobile", "");
                        jsonObject.put("result", false);
                    }
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "\u7f3a\u5c11\u5165\u53c2\u6216\u5165\u53c2\u9519\u8bef");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }


    /**
     * clearLocalAuthenticationOnOff(清除指纹登录/支付缓存)
     */
    private void clearLocalAuthenticationCache() {
        // Type "0" clears the login fingerprint account and its cached token key; type "1" sets
        // the payment account string to "". Other non-empty types send no reply.
        Log.e("LoginPlugin", "clearLocalAuthenticationCache");
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("type", true)
                .build())
                ) {
            if (!TextUtils.isEmpty(event.getParam().getString("type"))) {
                String fpType = event.getParam().getString("type");
                if ("0".equals(fpType)) {
                    String loginAccount = PreferencesUtils.getOpenFingerPrintLoginAccount();
                    if (!TextUtils.isEmpty(loginAccount)) {
                        String account = PreferencesUtils.getPresentLoginAccount();
                        if (loginAccount.contains(account)) {

                        }
                    }
                    // Runs whether or not the checks above match, so the login fingerprint setting
                    // is cleared for every account.
                    PreferencesUtils.clearOpenFingerPrintLoginAccount();
                    //清除缓存的指纹登录标识
                    AppCache.getInstance().putStorageData("fingerPrintFlag" + getPresentLoginAccount(), null);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");
                    bridgeContext.sendBridgeResult(jsonObject);
                }
                if ("1".equals(fpType)) {
                    // Payment is cleared by writing "" rather than calling a clear method.
                    PreferencesUtils.setOpenFingerPrintPayAccount("");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");
                    bridgeContext.sendBridgeResult(jsonObject);
                }

            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "\u7f3a\u5c11\u5165\u53c2\u6216\u5165\u53c2\u9519\u8bef");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }

    /**
     * setLocalAuthenticationOnOff(设置指纹登录登录/支付缓存)
     */
    private void setLocalAuthenticationCache() {
        // Writes "account:account" into the login (type "0") or payment (type "1") flag string.
        // Any other non-empty type sends no reply.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("type", true)
                .build())
                ) {
            if (!TextUtils.isEmpty(event.getParam().getString("type"))) {
                String fpType = event.getParam().getString("type");
                String gestureLoginAccount = PreferencesUtils.getOpenGestureLockAccount();
                String fpLoginAccount = PreferencesUtils.getOpenFingerPrintLoginAccount();
                String presentLoginAccount = PreferencesUtils.getPresentLoginAccount();
                if ("0".equals(fpType)) {
                    // For account "abc" this stores "abc:abc", replacing any earlier value, so the
                    // login flag then holds only the current account; getLocalAuthenticationCache
                    // then finds "abc" in it.
                    PreferencesUtils.setOpenFingerPrintLoginAccount(presentLoginAccount + ":" + presentLoginAccount);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "\u767b\u5f55\u6307\u7eb9\u7f13\u5b58\u6210\u529f");
                    bridgeContext.sendBridgeResult(jsonObject);
                }

                if ("1".equals(fpType)) {
                    // Same format as the login flag, stored in the separate payment setting.
                    PreferencesUtils.setOpenFingerPrintPayAccount(presentLoginAccount + ":" + presentLoginAccount);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "\u652f\u4ed8\u6307\u7eb9\u7f13\u5b58\u6210\u529f");
                    bridgeContext.sendBridgeResult(jsonObject);
                }
                PreferencesUtils.getOpenFingerPrintLoginAccount();
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "\u7f3a\u5c11\u5165\u53c2\u6216\u5165\u53c2\u9519\u8bef");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }

    /**
     * 验证指纹
     */
    private void verifyFingerPrint(Activity activity) {

        // showOtherButton is optional; when absent the second button stays off.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withBoolean("showOtherButton", false)
                .build())
                ) {

            // A new control is made for every request; the callback below keeps it, so otherVerify
            // acts on this same prompt.
            final FingerPrintControl mFingerPrintControl = new FingerPrintControl(activity);
            boolean visableRightButton;
            if (event.getParam().containsKey("showOtherButton")) {
                visableRightButton = event.getParam().getBoolean("showOtherButton");
            } else {
                visableRightButton = false;
            }
            mFingerPrintControl.startVerify(new FingerPrintControl.VerifyCallBack() {
                // Held by this callback instance, so the switch to the other verification method
                // happens at most once per startLocalAuthentication call.
                boolean isFirst = true;
                @Override
                public void success() {
                    JSONObject jsonObject = new JSONObject();
                    // Success sends numeric errorCode 0 alongside the string error "0".
                    jsonObject.put("errorCode", 0);
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "\u6307\u7eb9\u9a8c\u8bc1\u6210\u529f");
                    bridgeContext.sendBridgeResult(jsonObject);
                }

                @Override
                public void failed(int errorCode, String errorMsg) {
                    JSONObject jsonObject = new JSONObject();
                    // Maps the control's failure code to a numeric errorCode and a string error:
                    // 4405 gives 4 and "5104", 4406 gives 3 and "5103", 5000 gives 6 and "5106",
                    // any other code gives 5 and "5105".
                    switch (errorCode) {
                        case 4405://指纹已改变
                            jsonObject.put("errorCode", 4);
                            jsonObject.put("error", "5104");
                            jsonObject.put("errorMessage", "\u6307\u7eb9\u5df2\u7ecf\u6539\u53d8");
                            // A changed fingerprint also drops the stored login fingerprint
                            // account.
                            PreferencesUtils.clearOpenFingerPrintLoginAccount();
                            break;
                        case 4406://验证次数达到上限
                            jsonObject.put("errorCode", 3);
                            jsonObject.put("error", "5103");
                            jsonObject.put("errorMessage", "\u9a8c\u8bc1\u6b21\u6570\u8fbe\u5230\u4e0a\u9650");
                            break;
                        case 4408://验证失败
                            // Only with showOtherButton true, and only on the first failure, does
                            // the prompt switch to the other method.
                            if (visableRightButton && isFirst) {
                                isFirst = false;
                                mFingerPrintControl.otherVerify();
                            }
                            // This case sends no numeric errorCode, only "5101".
                            jsonObject.put("error", "5101");
                            jsonObject.put("errorMessage", "\u9a8c\u8bc1\u5931\u8d25");
                            bridgeContext.sendBridgeResult(jsonObject);
                            // The return skips the shared send below, so this case replies once.
                            return;
                        case 5000://其他验证
                            jsonObject.put("errorCode", 6);
                            jsonObject.put("error", "5106");
                            jsonObject.put("errorMessage", "\u70b9\u51fb\u5176\u4ed6\u9a8c\u8bc1\u6309\u94ae");
                            break;
                        default:
                            jsonObject.put("errorCode", 5);
                            jsonObject.put("error", "5105");
                            jsonObject.put("errorMessage", "\u5176\u4ed6\u60c5\u51b5");
                            break;

                    }
                    // Shared send for every case except 4408.
                    bridgeContext.sendBridgeResult(jsonObject);
                }

                @Override
                public void close() {
                    JSONObject jsonObject = new JSONObject();
                    // Cancelling the prompt gives the numeric code 2 and error "5102".
                    jsonObject.put("errorCode", 2);//点击取消 返回值 2
                    jsonObject.put("error", "5102");
                    jsonObject.put("errorMessage", "\u7528\u6237\u53d6\u6d88");
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            });
        }
    }



    /**
     * 验证当前系统是否支持指纹方案。
     *
     * @param activity
     */
    public void verifySupportFingerPrint(Activity activity) {
        // Checks run in a fixed order and the first hit decides the reply: rooted device, then no
        // fingerprint support, then no secure lock screen or no enrolled fingerprint. A rooted
        // device with an enrolled fingerprint therefore still gets "5114".
        FingerPrint fingerPrint = new FingerPrint(activity);
        JSONObject jsonObject = new JSONObject();
        if (fingerPrint.checkRoot()) {
            //设备已Root
            jsonObject.put("available", false);
            // localAuthenticationType is "0" for the root and no-support cases and "1" for the
            // other two.
            jsonObject.put("localAuthenticationType", "0");
            jsonObject.put("error", "5114");
            jsonObject.put("errorMessage", "\u8bbe\u5907\u5df2Root");
            bridgeContext.sendBridgeResult(jsonObject);
        } else if (!fingerPrint.supportFingerprint()) { // 当前设备不支持指纹方案
            jsonObject.put("available", false);
            jsonObject.put("localAuthenticationType", "0");
            jsonObject.put("error", "5111");
            jsonObject.put("errorMessage", "\u8bbe\u5907\u4e0d\u652f\u6301");
            bridgeContext.sendBridgeResult(jsonObject);
        } else if ((!fingerPrint.isKeyguardSecure()) || (!fingerPrint.hasFingerPrint())) {
            //未开启安全锁屏或未录入指纹
            jsonObject.put("available", false);
            // A device that supports fingerprints but is not set up reports type "1" while
            // available is false.
            jsonObject.put("localAuthenticationType", "1");
            jsonObject.put("error", "5112");
            jsonObject.put("errorMessage", "\u529f\u80fd\u672a\u5f00\u542f");
            bridgeContext.sendBridgeResult(jsonObject);
        } else {
            // Only when all four checks pass is available true.
            jsonObject.put("available", true);
            jsonObject.put("localAuthenticationType", "1");
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }


    /**
     * Only request code 135, the gesture-setting screen, is handled; results for other codes are
     * ignored.
     */
    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // 手势设置页返回
        if (requestCode == 135) {
            // A null Intent reads as a null result and takes the failure branch.
            String result = data == null ? null : data.getStringExtra("result");
            // Only the exact result "1" counts as success; any other value, null included, gets
            // "5000".
            if ("1".equals(result)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                // The null check covers a result arriving before any handleEvent has stored a
                // context.
                if (bridgeContext != null) {
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "5000");
                jsonObject.put("errorMessage", "failed");
                if (bridgeContext != null) {
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            }
        }
    }

    /**
     * 设置手势登录Token
     *
     * @param event
     * @param bridgeContext
     */
    private void setGestureToken(H5Event event, H5BridgeContext bridgeContext) {
        // Stored under the fixed key "gestureToken", not one per account as for the fingerprint
        // token. The bridgeContext parameter hides the field of the same name.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("token", true)
                .build())
                ) {
            String token = event.getParam().getString("token");
            // The token is stored as given, with no length or format check here.
            AppCache.getInstance().putStorageData("gestureToken", token);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }
    /**
     * 设置指纹登录Token
     *
     * @param event
     * @param context
     */
    private void setFingerPrintToken(H5Event event, H5BridgeContext context) {
        // Validation uses the bridgeContext field and the reply uses context; handleEvent sets
        // that field to the same context just before this call.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("token", true)
                .build())
                ) {
            String token = event.getParam().getString("token");
            //把FingerPrintToken加入到数据缓存,	key ="fingerPrintFlag" + 当前登录用户
            AppCache.getInstance().putStorageData("fingerPrintFlag" + getPresentLoginAccount(), token);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            context.sendBridgeResult(jsonObject);
        }
    }

    /**
     * 获取指纹登录Token
     *
     * @param event
     * @param context
     */
    private void getFingerPrintToken(H5Event event, H5BridgeContext context) {
        // Reads the key written by setFingerPrintToken for the current history account; a token
        // saved under another account is not found.
        String fpToken = AppCache.getInstance().getStorageData("fingerPrintFlag" + getPresentLoginAccount());
        // A null or empty token gives "5000" with fingerPrintToken set to "".
        if(!TextUtils.isEmpty(fpToken)){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fingerPrintToken", fpToken);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            context.sendBridgeResult(jsonObject);
        }else{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fingerPrintToken", "");
            jsonObject.put("error", "5000");
            jsonObject.put("errorMessage", "\u83b7\u53d6\u5230\u7684fingerPrintToken\u4e3a\u7a7a");
            context.sendBridgeResult(jsonObject);
        }
    }

}
