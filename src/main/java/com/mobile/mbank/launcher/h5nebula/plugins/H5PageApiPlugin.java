/*
 * Handles page-control actions that H5 pages call through the container bridge. These cover
 * closing pages in several ways, returning home or to a tab, logging out, checking a route,
 * finding an open page, clearing web history, and opening native dialogs or screens. getConfig
 * registers the same action names that the constructor puts in eventList, and onPrepare hands that
 * list to the event filter; handleEvent then dispatches each action by name to a private handler.
 * Handlers read the event's JSON parameters, act on the H5 sessions from H5Service and the
 * activity stack from H5ActivityManager, and reply through the bridge with JSON holding "error",
 * "errorMessage" and often "result". Several close handlers gather pages into a set first and exit
 * them in a second loop, catching each failure separately.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.ChangePasswordActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.StartLoginActivity;
import com.mobile.mbank.launcher.activity.custom.UpdateServiceEventBean;
import com.mobile.mbank.launcher.h5nebula.bean.UpdateVersionBean;
import com.mobile.mbank.launcher.h5nebula.manager.H5ActivityManager;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.widget.dialog.DialogAfterFullInfo;
import com.mobile.mbank.launcher.widget.dialog.EditRealNameDialog;
import com.mobile.mbank.launcher.widget.dialog.InputTextMsgDialog;
import com.mobile.mbank.launcher.widget.dialog.UpdateDialog;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

/**
 * A page-scoped plugin (see getConfig). The handlers share mActivityManager and mH5Service,
 * obtained once in the constructor, and the bridgeContext field, which handleEvent overwrites on
 * every call.
 */
public class H5PageApiPlugin extends H5SimplePlugin {

    private final static String TAG = "H5PageApiPlugin";

    /**
     * Action names handed to the event filter in onPrepare; kept identical to the names passed to
     * setEvents in getConfig and to the cases in handleEvent.
     */
    private List<String> eventList = new ArrayList<String>();

    private H5ActivityManager mActivityManager;

    /**
     * h5 session pop param
     */
    private static final String APP_SESSION_POP_PARAM = "app_session_pop_param";
    /**
     * 扩展的service服务
     */
    private H5Service mH5Service;
    /**
     * Context of the most recent handleEvent call; gotoLogout, which takes no context argument,
     * replies through this field when closing fails.
     */
    private H5BridgeContext bridgeContext;

    /**
     * Fills eventList with the thirteen actions that handleEvent switches on, then looks up the
     * shared activity manager and the H5Service once; tryH5SessionClose and closeH5Pages read that
     * stored service, while several other handlers fetch it again.
     */
    public H5PageApiPlugin() {
        eventList.add("closePage");
        eventList.add("closeToHomePage");
        eventList.add("closeToPage");
        eventList.add("clearHistory");
        eventList.add("checkRoute");
        eventList.add("peekPage");
        eventList.add("gotoHome");
        eventList.add("logout");
        eventList.add("showRealNameInput");
        eventList.add("showNativeTextField");
        eventList.add("showUpdateView");
        eventList.add("showWelcome");
        eventList.add("changePassword");

        mActivityManager = H5ActivityManager.getInstance();

        mH5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
    }

    /**
     * Builds the registration record: bundle name, this class's name, page scope, and one
     * setEvents call per action, using the same thirteen names as eventList.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5PageApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("closePage");
        config.setEvents("closeToHomePage");
        config.setEvents("closeToPage");
        config.setEvents("clearHistory");
        config.setEvents("checkRoute");
        config.setEvents("peekPage");
        config.setEvents("gotoHome");
        config.setEvents("logout");
        config.setEvents("showRealNameInput");
        config.setEvents("showNativeTextField");
        config.setEvents("showUpdateView");
        config.setEvents("showWelcome");
        config.setEvents("changePassword");
        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
        String action = event.getAction();
        switch (action) {
            case "gotoHome":
                gotoPageHomeOrLog(event, bridgeContext);
                break;
            case "closePage":
                closeVC(event, bridgeContext);
                break;
            case "closeToHomePage":
                popToHomePage(event, bridgeContext);

                break;
            case "closeToPage":
                closeToPage(event, bridgeContext);

                break;
            case "clearHistory":
                clearHistory(event, bridgeContext);
                break;
            case "checkRoute":
                checkRoute(event, bridgeContext);
                break;
            case "peekPage":
                peekPage(event, bridgeContext);
                break;
            case "logout":
                gotoLogout(event);
                break;
            case "showRealNameInput":
                EditRealNameDialog.showEditRealNameDialog(event, bridgeContext);
                break;
            case "showNativeTextField":
                showInputTextMsgDialog(event, bridgeContext);
                break;
            case "showUpdateView":
                // No dialog is shown here: the activity and bridge context are posted on the event
                // bus under the "updatecheck" tag, and replying to the page is left to whichever
                // subscriber takes that tag.
                UpdateServiceEventBean updateServiceEventBean = new UpdateServiceEventBean();
                updateServiceEventBean.activity = event.getActivity();
                updateServiceEventBean.bridgeContext = bridgeContext;
                EventBus.getDefault().post(updateServiceEventBean, "updatecheck");
                MPLogger.error("mbank_dev", "启动了H5的检查更新页面");
                break;
            case "showWelcome":
                // Builds the welcome dialog on the activity just below the top of the managed
                // stack, then finishes the calling activity, so the dialog belongs to the activity
                // beneath it. With a stack of size 3, the activity at index 1 is used.
                int size = mActivityManager.getActivityStack().size();
                Activity activity = mActivityManager.getActivityStack().get(size - 2);
                DialogAfterFullInfo dialogAfterFullInfo = new DialogAfterFullInfo(activity);
                dialogAfterFullInfo.show();
                event.getActivity().finish();
                break;

            case "changePassword":
                // Starts the native password screen from the calling activity; this action sends
                // no bridge result.
                Intent intent = new Intent(event.getActivity(), ChangePasswordActivity.class);
                event.getActivity().startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * Held in a field so the close listener created in showUpdateDialog can dismiss the very
     * dialog it is attached to.
     */
    UpdateDialog updateDialog = null;

    /**
     * 检查更新弹窗
     *
     * @param event
     * @param bridgeContext
     */
    private void showUpdateDialog(final H5Event event, final H5BridgeContext bridgeContext) {
        // Maps the whole parameter object onto UpdateVersionBean by serializing it back to a JSON
        // string and parsing that string with fastjson.
        final UpdateVersionBean updateVersionBean = (UpdateVersionBean) JSONObject.parseObject(event.getParam().toJSONString(), UpdateVersionBean.class);
        updateDialog = new UpdateDialog(event.getActivity(), R.style.dialog,
                "版本特性", updateVersionBean.getVersionDesc(), new UpdateDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm stores true under the "update" preference. Dismissing stores false and
                // also saves the offered last version under "NewVersionName", so that version is
                // remembered for later comparison by readers of that key.
                if (confirm) {
                    switch (updateVersionBean.getIsNeedUp()) {
                        case "1":
                            break;
                        case "2":
                            break;
                    }
                    //下载
                    SPUtils.setBooleanPreference(event.getActivity(), "update", true);
                    updateDialog.dismiss();
                } else {
                    //稍后再说
                    updateDialog.dismiss();
                    SPUtils.setBooleanPreference(event.getActivity(), "update", false);
                    SPUtils.putString(event.getActivity(), "NewVersionName", updateVersionBean.getLast_version());
                }
            }
        });
        // An isNeedUp of "1" passes true to setCancelTextUnClickable; any other value, including
        // null, passes false, because the constant is the receiver of equals.
        updateDialog.setCancelTextUnClickable("1".equals(updateVersionBean.getIsNeedUp()));
        updateDialog.show();
    }

    /**
     * 底部弹窗 显示输入文字内容
     *
     * @param event
     * @param bridgeContext
     */
    private void showInputTextMsgDialog(final H5Event event, final H5BridgeContext bridgeContext) {
        // The placeholder comes from the same parameters; fastjson's getString gives null when the
        // key is absent, and that null is passed straight to setHint.
        final JSONObject data = event.getParam();
        InputTextMsgDialog dialog = new InputTextMsgDialog(event.getActivity(), R.style.dialog);
        dialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                JSONObject params = new JSONObject();
                params.put("text", msg);
                bridgeContext.sendBridgeResult(params);
            }
        });
        // A send returns the typed text under "text" and closes the dialog, so each dialog
        // answers once.
        dialog.setMaxNumber(50);
        dialog.setHint(data.getString("placeholder"));
        dialog.show();
    }

    /**
     * On a close failure, replies error "3000" through the stored bridgeContext and skips the
     * broadcast. On success, no bridge result is sent; only the local broadcast goes out.
     */
    private void gotoLogout(H5Event event) {
        Log.e(TAG, "gotoLogout");
        try {
            H5ActivityManager.getInstance().closeAllH5Activity();
            ((H5Page) event.getTarget()).exitPage();
        } catch (Exception e1) {
            e1.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "3000");
            jsonObject.put("errorMessage", "关闭异常：" + e1.toString());
            bridgeContext.sendBridgeResult(jsonObject);
            return;
        }
        //投递登出事件
        Stack<Activity> activities = H5ActivityManager.getInstance().getActivityStack();
        // The top of the managed stack after the closes serves only as the Context for
        // LocalBroadcastManager. The broadcast stays inside this process and repeats the action
        // name under the "data" extra.
        Activity activity = activities.get(activities.size() - 1);
        Intent intent = new Intent("LOGIN_OUT_ACTION");
        intent.putExtra("data", "LOGIN_OUT_ACTION");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        manager.sendBroadcast(intent);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }


    /**
     * 关闭页面
     *
     * @param event
     * @param bridgeContext
     */
    private void closeVC(H5Event event, H5BridgeContext bridgeContext) {
        // The check requires an integer closeType and allows an optional urls array. When it
        // returns false, this method sends nothing itself.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withInteger("closeType", true).withJSONArray("urls", false)
                .build())) {

            JSONObject data = event.getParam();
            // closeType selects the mode: 1 closes all H5 activities, 2 closes every page but the
            // current one, 3 exits the session's top page, and 4 exits pages matching urls. Any
            // other value replies error "1000".
            int closeType = data.getIntValue("closeType");
            if (closeType == 1) {
                closeAll(event, bridgeContext);
            } else if (closeType == 2) {
                closeOther(event, bridgeContext);
            } else if (closeType == 3) {
                closeCurrentPage(event, bridgeContext);
            } else if (closeType == 4) {
                // closeType 4 needs a non-null urls array. The validator treats urls as optional,
                // so this check is the only one that enforces it for mode 4.
                if (data.containsKey("urls") && data.getJSONArray("urls") != null) {
                    closePage(event, bridgeContext);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "1000");
                    jsonObject.put("errorMessage", "closeType为4时，则urls必传");
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "缺少入参或者入参错误");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }

    /**
     * 关闭页面
     *
     * @param event
     * @param bridgeContext
     */
    private void popPage(H5Event event, H5BridgeContext bridgeContext) {

        // count reads as 0 through getIntValue when absent. The manager's boolean is reported as
        // "result" after the calling page exits; any exception instead replies result false.
        try {
            /**
             * 要关闭的页面个数
             */
            int count = event.getParam().getIntValue("count");
            boolean isClose = mActivityManager.popH5page(count);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", isClose);
            ((H5Page) event.getTarget()).exitPage();
            bridgeContext.sendBridgeResult(jsonObject);
        } catch (Exception e) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", false);
            bridgeContext.sendBridgeResult(jsonObject);
            e.printStackTrace();
        }
    }

    /**
     * 关闭所有页面
     *
     * @param event
     * @param bridge
     */
    private void closeAll(H5Event event, H5BridgeContext bridge) {
        // Closes every managed H5 activity and exits the calling page before replying. Because the
        // reply comes after exitPage, a failure there produces the error "3000" reply instead of
        // success.
        try {
            boolean isClose = mActivityManager.closeAllH5Activity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", isClose);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            ((H5Page) event.getTarget()).exitPage();
            bridge.sendBridgeResult(jsonObject);
        } catch (Exception e) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", false);
            jsonObject.put("error", "3000");
            jsonObject.put("errorMessage", "关闭页面异常");
            bridge.sendBridgeResult(jsonObject);
            e.printStackTrace();
        }
    }

    /**
     * 关闭除当前页面外的所有页面
     *
     * @param event
     * @param bridge
     */
    private void closeOther(H5Event event, H5BridgeContext bridge) {
        // Runs three passes in order. tryH5SessionClose exits H5Activity pages whose URL differs
        // from the caller's. closeH5Pages exits H5Activity pages other than the session's top
        // page. The activity manager then closes the other H5 activities, and its boolean becomes
        // "result".
        try {
            tryH5SessionClose(event, bridge);
            H5Page curPage = (H5Page) event.getTarget();
            // The page spared in the identity pass is the session's top page, which need not be
            // the event target itself.
            H5Page page = curPage.getSession().getTopPage();
            closeH5Pages(page);
            boolean isClose = mActivityManager.closeOtherH5Activity(event.getActivity());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", isClose);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridge.sendBridgeResult(jsonObject);
        } catch (Exception e) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", false);
            jsonObject.put("error", "3000");
            jsonObject.put("errorMessage", "关闭页面异常");
            bridge.sendBridgeResult(jsonObject);
            e.printStackTrace();
        }

    }

    /**
     * 关闭当前页面
     *
     * @param event
     * @param bridge
     */
    private void closeCurrentPage(H5Event event, H5BridgeContext bridge) {
        // Exits the top page of the caller's session rather than the event target. A session with
        // no top page replies result false with error "5000".
        H5Page currentH5Page = (H5Page) event.getTarget();
        H5Session session = currentH5Page.getSession();

        H5Page topPage = session.getTopPage();
        if (topPage != null) {
            topPage.exitPage();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", true);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridge.sendBridgeResult(jsonObject);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", false);
            jsonObject.put("error", "5000");
            jsonObject.put("errorMessage", "关闭页面失败");
            bridge.sendBridgeResult(jsonObject);
        }
    }

    /**
     * Returns false, doing nothing, when the target is not an H5Page; otherwise it returns true
     * whether or not any page exited. Pages are matched by URL, so every page showing the caller's
     * URL is kept as well. Only pages whose context is an activity of the nebulacore H5Activity
     * class are gathered, and pages with no context are skipped.
     */
    private boolean tryH5SessionClose(H5Event event, H5BridgeContext context) {
        if (!(event.getTarget() instanceof H5Page)) {
            return false;
        }

        H5Page currentH5Page = (H5Page) event.getTarget();
        String currentUrl = currentH5Page.getUrl();
        Stack<H5Session> sessionStack = mH5Service.getSessions();
        // Pages are gathered first and exited in a second loop, so no page exits while the session
        // and page stacks are still being walked; the set also exits a page only once.
        Set<H5Page> exitPages = new HashSet<H5Page>();

        for (H5Session h5Session : sessionStack) {
            Stack<H5Page> pageStack = h5Session.getPages();
            for (H5Page h5Page : pageStack) {
                //跳过与当前页面url相同的页面
                if (TextUtils.equals(h5Page.getUrl(), currentUrl)) {
                    continue;
                }

                if (h5Page.getContext() == null) {
                    continue;
                }
                Context pageContext = h5Page.getContext().getContext();
                if (pageContext instanceof Activity) {
                    String className = ((Activity) pageContext).getComponentName().getClassName();
                    if ("com.alipay.mobile.nebulacore.ui.H5Activity".equals(className)) {
                        exitPages.add(h5Page);
                    }
                }
            }
        }
        // Each exit is caught and logged separately, so one failing page does not stop the rest
        // from exiting.
        for (H5Page exitH5Page : exitPages) {
            try {
                exitH5Page.exitPage();
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }

        return true;
    }

    /**
     * With null, no page is spared: every H5Activity page found is exited.
     */
    private void closeH5Pages() {
        closeH5Pages(null);
    }

    /**
     * Works like tryH5SessionClose, with two differences: the page to keep is matched by identity
     * rather than URL, and null session or page stacks are tolerated and skipped.
     */
    private void closeH5Pages(H5Page pageWithOut) {
        Stack<H5Session> sessions = mH5Service.getSessions();
        Set<H5Page> exitPages = new HashSet<H5Page>();
        if (sessions != null) {
            for (H5Session h5Session : sessions) {
                Stack<H5Page> pageStack = h5Session.getPages();
                if (pageStack != null) {
                    for (H5Page h5Page : pageStack) {
                        if (pageWithOut != null) {
                            if (pageWithOut == h5Page) {
                                continue;
                            }
                        }

                        if (h5Page.getContext() == null) {
                            continue;
                        }
                        Context context = h5Page.getContext().getContext();
                        if (context instanceof Activity) {
                            String className = ((Activity) context).getComponentName().getClassName();
                            if ("com.alipay.mobile.nebulacore.ui.H5Activity".equals(className)) {
                                exitPages.add(h5Page);
                            }
                        }
                    }
                }
            }
        }
        for (H5Page tmpExitPage : exitPages) {
            try {
                tmpExitPage.exitPage();
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        exitPages.clear();
    }

    /**
     * Stores the optional "data" object, as a JSON string, in the service's shared data under
     * APP_SESSION_POP_PARAM. A missing or empty object leaves any earlier shared value unchanged.
     */
    private void saveShareData(JSONObject param) {
        JSONObject data = H5Utils.getJSONObject(param, "data", null);
        if (data != null && !data.isEmpty()) {
            getH5Service().setSharedData(APP_SESSION_POP_PARAM, data.toJSONString());
        }
    }

    /**
     * Looks the service up again through getExtServiceByInterface on every call, unlike
     * mH5Service, which is resolved once with findServiceByInterface.
     */
    private H5Service getH5Service() {
        return (H5Service) H5Utils.getExtServiceByInterface(H5Service.class.getName());
    }

    /**
     * Exits other pages first by URL, then by identity, sparing the calling page in both passes,
     * and replies result true. On an exception, it only prints the stack trace and sends no reply.
     */
    private void closeOtherPage(H5Event event, H5BridgeContext bridge) {
        try {
            tryH5SessionClose(event, bridge);
            H5Page curPage = (H5Page) event.getTarget();
            closeH5Pages(curPage);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", true);
            Map<String, String> data = new HashMap<String, String>();
            data.put("data", "result");
            data.put("callBack", jsonObject.toJSONString());
            bridge.sendBridgeResult(jsonObject);
        } catch (Exception e) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("data", "result");
            data.put("errMsg", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Closes the H5 activities and the calling page. On failure, it replies error "3000" and
     * returns before any navigation; on success, no bridge result is sent.
     */
    private void gotoPageHomeOrLog(H5Event event, final H5BridgeContext bridgeContext) {
        Log.e(TAG, "gotoPageHomeOrLog");
        try {
            H5ActivityManager.getInstance().closeAllH5Activity();
            ((H5Page) event.getTarget()).exitPage();
        } catch (Exception e1) {
            e1.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "3000");
            jsonObject.put("errorMessage", "关闭异常：" + e1.toString());
            bridgeContext.sendBridgeResult(jsonObject);
            return;
        }
        // After the H5 activities are closed, the top remaining activity starts IndexActivity_ with
        // FLAG_ACTIVITY_CLEAR_TOP. An existing home instance is brought forward and the activities
        // above it are cleared.
        Stack<Activity> activities = H5ActivityManager.getInstance().getActivityStack();
        Activity activity = activities.get(activities.size() - 1);
        Intent intent = new Intent(activity, IndexActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // isFromRegister defaults to "0"; only the exact string "1" adds fromRegister=true to the
        // home intent.
        String url = H5Utils.getString(event.getParam(), "isFromRegister", "0");
        if ("1".equals(url)) {
            intent.putExtra("fromRegister", true);
        }
        activity.startActivity(intent);

        // A StartLoginActivity still held in its static instance field is finished as well, after
        // home is started.
        if (StartLoginActivity.instance != null) {
            StartLoginActivity.instance.finish();
        }

    }

    /**
     * 返回首页
     */
    private void popToHomePage(H5Event event, H5BridgeContext bridge) {
        // 参数校验
        if (JsApiChecker.checkParamsValid(event.getParam(), bridge, JsApiChecker.create()
                .withString("tabTag", false).build())) {
            // tabTag defaults to "home". After the closes succeed, credit, financial, life or me
            // is posted on the event bus under WHICH_TAB, and any other value posts "home"; for
            // example, tabTag "loans" posts "home".
            String tabTag = H5Utils.getString(event.getParam(), "tabTag", "home");
            try {
                mActivityManager.closeAllH5Activity();
                ((H5Page) event.getTarget()).exitPage();
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "3000");
                jsonObject.put("errorMessage", "关闭异常：" + e.toString());
                bridge.sendBridgeResult(jsonObject);
                return;
            }
            if (tabTag.equals("credit")) {
                EventBus.getDefault().post("credit", "WHICH_TAB");
            } else if (tabTag.equals("financial")) {
                EventBus.getDefault().post("financial", "WHICH_TAB");
            } else if (tabTag.equals("life")) {
                EventBus.getDefault().post("life", "WHICH_TAB");
            } else if (tabTag.equals("me")) {
                EventBus.getDefault().post("me", "WHICH_TAB");
            } else {
                EventBus.getDefault().post("home", "WHICH_TAB");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", true);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            // The reply keeps the callback registered, as closePage's replies also do, unlike the
            // plain sendBridgeResult used elsewhere here.
            bridge.sendBridgeResultWithCallbackKept(jsonObject);
        }

    }

    /**
     * 关闭操作
     *
     * @param event
     * @param bridgeContext
     */
    private void closeToPage(H5Event event, H5BridgeContext bridgeContext) {
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("url", false)
                .withInteger("index", false).withJSONObject("data", false).build())) {
            String url = H5Utils.getString(event.getParam(), "url", "");
            // index counts how many entries to close from the top; Math.abs below drops its sign,
            // so -2 and 2 behave the same, and an absent index reads as 0.
            int count = event.getParam().getIntValue("index");
            H5Service h5Service = (H5Service) H5Utils.getExtServiceByInterface(H5Service.class.getName());
            Stack<Activity> activities = H5ActivityManager.getInstance().getActivityStack();
            List<Object> actList = new ArrayList<Object>();
            Stack<H5Page> pageStack = new Stack<H5Page>();
            boolean isClose = false;
            count = Math.abs(count);
            if (h5Service != null) {
                Stack<H5Session> sessionStack = getH5Service().getSessions();
                for (H5Session h5Session : sessionStack) {
                    pageStack.addAll(h5Session.getPages());
                }
                LoggerFactory.getTraceLogger().info(TAG, "" + pageStack.size());
                // Builds actList from the top activity downward: each activity contributes its H5
                // pages, scanned from the end of the combined page stack, or itself when it hosts
                // none. Example: activities [Index, A, H5Act] where H5Act hosts p1 then p2 give
                // actList [p2, p1, A, Index].
                for (int i = activities.size() - 1; i >= 0; i--) {
                    Activity activity = activities.get(i);
                    List<H5Page> pageList = new ArrayList<H5Page>();
                    for (int j = pageStack.size() - 1; j >= 0; j--) {
                        // Each page's context is cast to Activity and compared by identity, so
                        // pages from all sessions are sorted under the activity that hosts them.
                        Activity pageActivity = (Activity) pageStack.get(j).getContext().getContext();
                        if (pageActivity == activity) {
                            pageList.add(pageStack.get(j));
                        }
                    }
                    if (pageList.size() > 0) {
                        for (int j = 0; j < pageList.size(); j++) {
                            actList.add(pageList.get(j));
                        }
                    } else {
                        actList.add(activity);
                    }
                }

                // With a non-empty url, count is recomputed as the number of entries before the
                // first H5 page whose URL contains url, or before IndexActivity_, so url overrides
                // index. Pages with empty URLs are neither counted nor stop points. Example: [p2
                // ".../detail", p1 ".../list", Index] with url "list" gives count 1.
                if (!TextUtils.isEmpty(url)) {
                    count = 0;
                    for (int i = 0; i < actList.size(); i++) {
                        if (actList.get(i) instanceof H5Page) {
                            H5Page h5Page = (H5Page) actList.get(i);
                            String h5Url = h5Page.getUrl();
                            LoggerFactory.getTraceLogger().info(TAG, "h5 url: " + h5Url);
                            if (!TextUtils.isEmpty(h5Url)) {
                                if (h5Url.contains(url)) {
                                    break;
                                } else {
                                    LoggerFactory.getTraceLogger().info(TAG, "exit h5page url: " + h5Url);
                                    count++;
                                }
                            }
                        } else if (actList.get(i) instanceof Activity) {
                            Activity activity = (Activity) actList.get(i);
                            if (activity != null) {
                                if (activity instanceof IndexActivity_) {
                                    break;
                                } else {
                                    LoggerFactory.getTraceLogger().info(TAG, "exit activity " + activity);
                                    count++;
                                }
                            }
                        }
                    }
                }

                // 向返回到的页面回传数据
                if (count > 0 && count <= actList.size() - 1) {
                    // The entry at position count is the one returned to. It exists only when
                    // count lies from 1 to actList.size()-1. If that entry is an H5 page, it gets
                    // a "resume" event carrying the caller's data and, when present, the parsed
                    // session value h5_session_resume_param under "resumeParams".
                    if (event.getParam().containsKey("data")
                            && event.getParam().getJSONObject("data") != null) {
                        JSONObject jsonObject = event.getParam().getJSONObject("data");
                        if (actList.get(count) instanceof H5Page) {
                            H5Page h5Page = (H5Page) actList.get(count);
                            String resumeParam = h5Page.getSession().getData().get("h5_session_resume_param");
                            JSONObject data = new JSONObject();
                            if (!TextUtils.isEmpty(resumeParam)) {
                                data.put("resumeParams", H5Utils.parseObject(resumeParam));
                            }
                            data.put("data", jsonObject);
                            h5Page.getBridge().sendToWeb("resume", data, null);
                        }
                    }
                }

                // The same range check guards the close loop, which runs after the resume is sent.
                // The first count entries are exited or finished, stopping early at
                // IndexActivity_. Example: with four entries, count 4 fails the check, nothing
                // closes, and result stays false.
                if (count > 0 && count <= actList.size() - 1) {
                    for (int i = 0; i < count; i++) {
                        if (actList.get(i) instanceof H5Page) {
                            H5Page h5Page = (H5Page) actList.get(i);
                            if (h5Page != null) {
                                LoggerFactory.getTraceLogger().info(TAG, "finish h5page" + h5Page);
                                h5Page.exitPage();
                            }
                        } else if (actList.get(i) instanceof Activity) {
                            Activity activity = (Activity) actList.get(i);
                            if (activity != null) {
                                if (activity instanceof IndexActivity_) {
                                    break;
                                } else {
                                    LoggerFactory.getTraceLogger().info(TAG, "finish activity " + activity);
                                    activity.finish();
                                }
                            }
                        }
                    }
                    isClose = true;
                }
            }


            // Replies error "0" in every case, with result true only when the close loop ran; a
            // null h5Service leaves it false.
            if (bridgeContext != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", isClose);
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }

    }

    /**
     * 关闭操作
     *
     * @param event
     * @param bridgeContext
     */
    private boolean closePage(H5Event event, H5BridgeContext bridgeContext) {
        // Gathers pages from all sessions and sorts them by page id in ascending order. For each
        // urls entry, it marks the first page whose URL matches that entry as a regular
        // expression. The set collapses duplicates, so two patterns hitting the same page exit it
        // once.
        Stack<H5Page> pageStack = new Stack<H5Page>();
        Set<H5Page> exitPages = new HashSet<H5Page>();
        try {
            Stack<H5Session> sessionStack = getH5Service().getSessions();
            for (H5Session h5Session : sessionStack) {
                pageStack.addAll(h5Session.getPages());
            }
            Collections.sort(pageStack, new Comparator<H5Page>() {
                @Override
                public int compare(H5Page lhs, H5Page rhs) {
                    return comparePageIds(lhs.getPageId(), rhs.getPageId());
                }
            });

            JSONObject param = event.getParam();
            JSONArray urls = H5Utils.getJSONArray(param, "urls", null);
            // An entry that matches nothing yields Integer.MAX_VALUE from getUrlIndex, which fails
            // the size check and is skipped.
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.getString(i);
                int index = getUrlIndex(pageStack, url, true);
                if (index < pageStack.size()) {
                    H5Page page = pageStack.get(index);
                    exitPages.add(page);
                }
            }
            // Shared data is saved only when at least one page will exit, and it is saved before
            // any exit runs.
            if (exitPages.size() > 0) {
                saveShareData(param);
            }
            for (H5Page h5Page : exitPages) {
                try {
                    h5Page.exitPage();
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            // Success and failure replies both keep the callback; the method returns false on both
            // paths.
            bridgeContext.sendBridgeResultWithCallbackKept(jsonObject);
        } catch (Exception e) {
            Map<String, String> data = new HashMap<String, String>(2);
            data.put("data", "result");
            data.put("errMsg", e.toString());
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "3000");
            jsonObject.put("errorMessage", "关闭异常：" + e.toString());
            bridgeContext.sendBridgeResultWithCallbackKept(jsonObject);
            return false;
        } finally {
            pageStack.clear();
            exitPages.clear();
        }
        return false;
    }

    /**
     * A three-way comparison returning -1, 0 or 1. It avoids the wrap-around that subtracting two
     * ints can give: Integer.MIN_VALUE - 1 wraps to a positive number.
     */
    public int comparePageIds(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    /**
     * 从pageStack中 ，找到符合当前url的索引值
     *
     * @return 符合当前url里面的索引值
     */
    private int getUrlIndex(Stack<H5Page> pageStack, String url, boolean isRegular) {
        int index = Integer.MAX_VALUE;
        if (TextUtils.isEmpty(url) || pageStack == null || pageStack.isEmpty()) {
            return index;
        }
        String h5PageUrl = null;
        int length = pageStack.size();
        Pattern p;
        H5Page h5Page;
        Matcher m;
        int i = 0;
        for (; i <= length - 1; i++) {
            h5Page = pageStack.get(i);
            h5PageUrl = h5Page.getUrl();
            if (TextUtils.isEmpty(h5PageUrl)) {
                continue;
            }
            if (!isRegular) {
                if (url.equals(h5PageUrl)) {
                    index = i;
                    break;
                }
            } else {
                // The pattern is compiled again for each page. find() matches anywhere in the URL,
                // so "detail" matches ".../detail?id=1", and characters such as "." or "?" in url
                // are read as regex syntax.
                p = Pattern.compile(url);
                m = p.matcher(h5PageUrl);
                if (m.find()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 清除历史记录
     */
    private void clearHistory(H5Event event, H5BridgeContext bridgeContext) {
        // Only a page that has a web view gets a reply; when getWebView returns null, the call
        // returns without sending anything.
        APWebView webView = event.getH5page().getWebView();
        if (webView != null) {
            webView.clearHistory();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }

    /***
     * 检查路由
     */
    private void checkRoute(H5Event event, H5BridgeContext bridgeContext) {
        // Requires a string url. The control info from checkUrlPermissionForH5 carries a url; when
        // that url differs from the one asked about, urlControlType becomes "1", otherwise "0",
        // and the full control info is returned with it.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("url", true).build())) {
            String url = event.getParam().getString("url");
            String urlControlType = "0";
            JSONObject controlInfo = CommonHandlerClick.get().checkUrlPermissionForH5(url);
            if (!TextUtils.equals(url, controlInfo.getString("url"))) {
                urlControlType = "1";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("urlControlType", urlControlType);
            jsonObject.put("controlInfo", controlInfo);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }

    /**
     * peekPage：判断指定页面是否打开
     */
    private void peekPage(H5Event event, H5BridgeContext bridgeContext) {
        // Lists the pages of all sessions hosted in the nebulacore H5Activity class, in session
        // then page order. It reports the index of the first page whose URL exactly equals url, or
        // -1 if none matches, and the index counts only those listed pages. Example: listed pages
        // [home, detail] and url detail give 1. When no H5Service is found, no reply is sent.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("url", true).build())) {
            String url = event.getParam().getString("url");
            H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
            if (h5Service != null) {
                ArrayList<H5Page> h5Pages = new ArrayList<H5Page>();
                Stack<H5Session> sessionStack = h5Service.getSessions();
                for (H5Session h5Session : sessionStack) {
                    Stack<H5Page> pageStack = h5Session.getPages();
                    for (H5Page h5Page : pageStack) {
                        Context pageContext = h5Page.getContext().getContext();
                        if (pageContext instanceof Activity) {
                            String className = ((Activity) pageContext).getComponentName().getClassName();
                            if ("com.alipay.mobile.nebulacore.ui.H5Activity".equals(className)) {
                                h5Pages.add(h5Page);
                            }
                        }
                    }
                }
                int pageIndex = -1;
                for (H5Page h5Page : h5Pages) {
                    if (TextUtils.equals(h5Page.getUrl(), url)) {
                        pageIndex = h5Pages.indexOf(h5Page);
                        break;
                    }
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageIndex", pageIndex);
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }

}
